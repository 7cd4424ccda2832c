/*
 * Runnable posted by DialogTabMini$2 that shows the more menu, skipped if the field was cleared
 * before it ran.
 */
package com.mycompany.app.dialog;

class DialogTabMini$19 implements Runnable {
    public final DialogTabMini dialog;

    public DialogTabMini$19(DialogTabMini mini) {
        this.dialog = mini;
    }

    @Override
    public final void run() {
        if (this.dialog.mPopupMore != null) {
            this.dialog.mPopupMore.show();
        }

    }
}
