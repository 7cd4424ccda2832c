/*
 * Calls DialogWebView.submitUrl on the outer dialog, reached through DialogWebView$2.
 */
package com.mycompany.app.dialog;

class DialogWebView$2$1 implements Runnable {
	public final DialogWebView$2 this$1;

	public DialogWebView$2$1(DialogWebView$2 this$1) {
		this.this$1 = this$1;
	}

	@Override
	public final void run() {
		DialogWebView.submitUrl(this.this$1.this$0);
	}
}
