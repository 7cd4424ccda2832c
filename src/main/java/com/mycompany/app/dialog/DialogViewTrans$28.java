/*
 * Runnable bound to a DialogViewTrans whose run shows that dialog's reading control.
 */
package com.mycompany.app.dialog;

/**
 * Shows the reading control once the anchor is laid out.
 */
class DialogViewTrans$28 implements Runnable {
    public final DialogViewTrans this$0;

    public DialogViewTrans$28(DialogViewTrans this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void run() {
        this.this$0.showControl();
    }
}
