/*
 * Runnable posted by DialogTabMini$17 that shows the list-type popup, skipped if the field was
 * cleared before it ran.
 */
package com.mycompany.app.dialog;

class DialogTabMini$22 implements Runnable {
    public final DialogTabMini dialog;

    public DialogTabMini$22(DialogTabMini mini) {
        this.dialog = mini;
    }

    @Override
    public final void run() {
        if (this.dialog.mPopupType != null) {
            this.dialog.mPopupType.show();
        }

    }
}
