/*
 * Runs the posted submit, then clears submitting so a later editor action or apply click can
 * submit again.
 */
package com.mycompany.app.dialog;

class DialogEditAuth$3$1
        implements Runnable {
    public final DialogEditAuth$3 listener;

    public DialogEditAuth$3$1(DialogEditAuth$3 listener) { this.listener = listener; }

    @Override
    public void run() {
        DialogEditAuth.submit(this.listener.auth);
        this.listener.auth.submitting = false;
    }
}
