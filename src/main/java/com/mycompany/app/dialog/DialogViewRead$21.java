/*
 * Runnable that clears mPendingRun before calling runPending(false), so the flag is already false
 * when runPending runs.
 */
package com.mycompany.app.dialog;

class DialogViewRead$21 implements Runnable {
    public final DialogViewRead read;

    public DialogViewRead$21(DialogViewRead dialogViewRead) {
        this.read = dialogViewRead;
    }

    @Override
    public final void run() {
        DialogViewRead dialogViewRead = this.read;
        dialogViewRead.mPendingRun = false;
        dialogViewRead.runPending(false);
    }
}
