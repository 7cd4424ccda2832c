/*
 * Runnable posted to the ad frame from the read task's finish callback. It runs the dialog's
 * finish check on the UI thread.
 */
package com.mycompany.app.dialog;

class DialogViewRead$16$2 implements Runnable {
    public final DialogViewRead$16 parent;

    public DialogViewRead$16$2(DialogViewRead$16 dialogViewRead$16) {
        this.parent = dialogViewRead$16;
    }

    @Override
    public final void run() {
        DialogViewRead dialogViewRead = this.parent.read;
        dialogViewRead.checkFinish();
    }
}
