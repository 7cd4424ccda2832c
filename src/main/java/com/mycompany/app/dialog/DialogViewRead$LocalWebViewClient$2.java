/*
 * Hands the dialog owned by this$1 to the static DialogViewRead.onPageLoaded when run.
 */
package com.mycompany.app.dialog;

class DialogViewRead$LocalWebViewClient$2 implements Runnable {
    public final DialogViewRead.LocalWebViewClient this$1;

    public DialogViewRead$LocalWebViewClient$2(final DialogViewRead.LocalWebViewClient this$1) {
        this.this$1 = this$1;
    }

    @Override
    public final void run() {
        DialogViewRead.onPageLoaded(this.this$1.read);
    }
}
