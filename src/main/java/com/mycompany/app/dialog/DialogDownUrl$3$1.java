/*
 * Runs the deferred download start for the owning dialog, then clears editRunning so the editor
 * action can fire again.
 */
package com.mycompany.app.dialog;

class DialogDownUrl$3$1
        implements Runnable {
    public final DialogDownUrl$3 listener;

    public DialogDownUrl$3$1(DialogDownUrl$3 listener) { this.listener = listener; }

    @Override
    public void run() {
        // The second argument is true only when the dialog already holds a downItem.
        DialogDownUrl.startDown(this.listener.dialog, this.listener.dialog.downItem != null);
        this.listener.dialog.editRunning = false;
    }
}
