/*
 * Runs the submit posted from the password field, then clears submitting so another submit can be
 * queued.
 */
package com.mycompany.app.dialog;

class DialogEditAuth$5$1
        implements Runnable {
    public final DialogEditAuth$5 listener;

    public DialogEditAuth$5$1(DialogEditAuth$5 listener) { this.listener = listener; }

    @Override
    public void run() {
        DialogEditAuth.submit(this.listener.auth);
        this.listener.auth.submitting = false;
    }
}
