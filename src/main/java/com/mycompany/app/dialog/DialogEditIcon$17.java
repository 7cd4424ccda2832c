/*
 * The runnable reads popupMenu only when it runs, so a menu already cleared by DialogEditIcon$16
 * or by dismiss is skipped.
 */
package com.mycompany.app.dialog;

/**
 * Shows the position menu once the tap has been handled, unless it was closed meanwhile.
 */
class DialogEditIcon$17 implements Runnable {
    public final DialogEditIcon dialog;

    public DialogEditIcon$17(DialogEditIcon dialogEditIcon) {
        dialog = dialogEditIcon;
    }

    @Override
    public void run() {
        if (dialog.popupMenu != null) {
            dialog.popupMenu.show();
        }
    }
}
