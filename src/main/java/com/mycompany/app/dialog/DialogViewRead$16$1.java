/*
 * Runnable posted to the main layout after an image url arrives. It asks the dialog listener, if
 * one is set, to update its quick items.
 */
package com.mycompany.app.dialog;

class DialogViewRead$16$1 implements Runnable {
    public final DialogViewRead$16 parent;

    public DialogViewRead$16$1(DialogViewRead$16 dialogViewRead$16) {
        this.parent = dialogViewRead$16;
    }

    @Override
    public final void run() {
        DialogViewRead.DialogReadListener dialogReadListener = this.parent.read.listener;
        if (dialogReadListener != null) {
            dialogReadListener.updateQuick();
        }
    }
}
