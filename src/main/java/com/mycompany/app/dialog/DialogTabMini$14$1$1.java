/*
 * Runs on the handler's thread after the worker has stored a new tab, and opens a tab in the mode
 * the dialog shows at the moment it runs.
 */
package com.mycompany.app.dialog;

class DialogTabMini$14$1$1 implements Runnable {
    public final DialogTabMini$14$1 thread;

    public DialogTabMini$14$1$1(DialogTabMini$14$1 owner) {
        this.thread = owner;
    }

    @Override
    public final void run() {
        DialogTabMini dialog = this.thread.listener.dialog;
        DialogTabMini.openNewTab(dialog, dialog.mIsSecret);
    }
}
