/*
 * Dismisses the owning dialog when run, so the dismissal can be posted to a later UI pass.
 */
package com.mycompany.app.dialog;

class DialogWebView$17 implements Runnable {
	public final DialogWebView this$0;

	public DialogWebView$17(DialogWebView this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void run() {
		this.this$0.dismiss();
	}
}
