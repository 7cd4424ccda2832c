/*
 * Shows the path popup once the post on mainView runs, skipping it if pathPopup was cleared in the
 * meantime.
 */
package com.mycompany.app.dialog;

class DialogDownUrl$32
        implements Runnable {
    public final DialogDownUrl dialog;

    public DialogDownUrl$32(DialogDownUrl dialog) { this.dialog = dialog; }

    @Override
    public void run() {
        if (this.dialog.pathPopup != null) {
            this.dialog.pathPopup.show();
        }
    }
}
