/*
 * Refreshes the owning DialogViewRead by calling updateView(true) whenever it runs.
 */
package com.mycompany.app.dialog;

class DialogViewRead$81 implements Runnable {
    public final DialogViewRead this$0;

    public DialogViewRead$81(final DialogViewRead this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void run() {
        final DialogViewRead this$0 = this.this$0;
        this$0.updateView(true);
    }
}
