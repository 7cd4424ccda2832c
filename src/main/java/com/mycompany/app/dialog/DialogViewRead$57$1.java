/*
 * Reload step posted after the translation dialog closes. It checks mMainLayout again when it runs
 * and skips the reload if the layout has become null since it was posted.
 */
package com.mycompany.app.dialog;

class DialogViewRead$57$1 implements Runnable {
    public final DialogViewRead$57 listener;

    public DialogViewRead$57$1(DialogViewRead$57 dialogViewRead$57) {
        this.listener = dialogViewRead$57;
    }

    @Override
    public final void run() {
        if (this.listener.dialog.mMainLayout == null) return;
        DialogViewRead.reloadPage(this.listener.dialog);
    }
}
