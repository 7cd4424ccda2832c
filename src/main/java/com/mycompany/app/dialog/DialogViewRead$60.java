/*
 * Dismisses the reading dialog when run, so that callers can post the dismissal onto a view or
 * handler queue.
 */
package com.mycompany.app.dialog;

class DialogViewRead$60 implements Runnable {
    public final DialogViewRead dialog;

    public DialogViewRead$60(DialogViewRead dialogViewRead) {
        this.dialog = dialogViewRead;
    }

    @Override
    public final void run() {
        this.dialog.dismiss();
    }
}
