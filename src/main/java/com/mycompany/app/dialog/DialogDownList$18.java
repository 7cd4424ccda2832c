/*
 * Shows the folder popup on a later main-thread pass, unless it was cleared before then.
 */
package com.mycompany.app.dialog;

class DialogDownList$18 implements Runnable {
    public final DialogDownList dialog;

    public DialogDownList$18(DialogDownList dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (dialog.popupMenu == null) {
            return;
        }
        dialog.popupMenu.show();
    }
}
