/*
 * Runs the submit posted from the apply button, then clears submitting so the next click or editor
 * action is accepted.
 */
package com.mycompany.app.dialog;

class DialogEditAuth$7$1
        implements Runnable {
    public final DialogEditAuth$7 listener;

    public DialogEditAuth$7$1(DialogEditAuth$7 listener) { this.listener = listener; }

    @Override
    public void run() {
        DialogEditAuth.submit(this.listener.auth);
        this.listener.auth.submitting = false;
    }
}
