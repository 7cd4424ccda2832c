/*
 * Runs on the main handler after a new tab has been saved and passes the dialog and its current
 * mode to sendNormalResult.
 */
package com.mycompany.app.dialog;

class DialogTabMain$6$1$1 implements Runnable {
    public final DialogTabMain$6$1 obj;

    public DialogTabMain$6$1$1(final DialogTabMain$6$1 obj) {
        this.obj = obj;
    }

    @Override
    public final void run() {
        DialogTabMain main = obj.owner.main;
        DialogTabMain.sendNormalResult(main, main.secretMode);
    }
}
