/*
 * Runs val$text as script in the web view, if the web view still exists, and hands the result to
 * $22$1 to scroll the reported range into view.
 */
package com.mycompany.app.dialog;

class DialogViewTrans$22 implements Runnable {
    public final DialogViewTrans this$0;
    public final String val$text;

    public DialogViewTrans$22(DialogViewTrans this$0, String str) {
        this.this$0 = this$0;
        this.val$text = str;
    }

    @Override
    public final void run() {
        if (this.this$0.webView != null) {
            this.this$0.webView.evaluateJavascript(this.val$text, new DialogViewTrans$22$1(this));
        }
    }
}
