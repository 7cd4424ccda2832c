/*
 * Runnable that only dismisses the dialog when it runs.
 */
package com.mycompany.app.dialog;

class DialogTabMini$12 implements Runnable {
    public final DialogTabMini dialog;

    public DialogTabMini$12(DialogTabMini mini) {
        this.dialog = mini;
    }

    @Override
    public final void run() {
        this.dialog.dismiss();
    }
}
