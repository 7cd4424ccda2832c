/*
 * Takes lastUrl, clears the field, and saves the value through saveScriptValue off the UI thread.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainUtil;

class DialogWebView$27$1 extends Thread {
	public final DialogWebView$27 this$1;

	public DialogWebView$27$1(DialogWebView$27 this$1) {
		this.this$1 = this$1;
	}

	@Override
	public final void run() {
		String value = this.this$1.this$0.lastUrl;
		// The field is cleared before the webView check, so the value is used up even when it is
		// not saved.
		this.this$1.this$0.lastUrl = null;
		if (this.this$1.this$0.webView == null) {
			return;
		}

		MainUtil.saveScriptValue(this.this$1.this$0.hostContext, value);
	}
}
