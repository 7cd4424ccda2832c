/*
 * Reload step posted by the TTS settings dismiss handler. It checks mMainLayout again when it runs
 * and skips the reload if the layout has become null since it was posted.
 */
package com.mycompany.app.dialog;

class DialogViewRead$51$1 implements Runnable {
    public final DialogViewRead$51 listener;

    public DialogViewRead$51$1(DialogViewRead$51 dialogViewRead$51) {
        this.listener = dialogViewRead$51;
    }

    @Override
    public final void run() {
        if (this.listener.dialog.mMainLayout == null) return;
        DialogViewRead.reloadPage(this.listener.dialog);
    }
}
