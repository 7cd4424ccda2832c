/*
 * Delayed task posted by DialogViewTrans$17.onStart. It restarts reading from the beginning only
 * if the control popup still does not exist when it runs.
 */
package com.mycompany.app.dialog;

class DialogViewTrans$17$1 implements Runnable {
    public final DialogViewTrans$17 this$1;

    public DialogViewTrans$17$1(DialogViewTrans$17 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public final void run() {
        if (this.this$1.this$0.controlPopup == null) {
            this.this$1.this$0.speakFromStart();
        }
    }
}
