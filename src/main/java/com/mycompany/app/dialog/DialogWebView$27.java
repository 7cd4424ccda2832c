/*
 * Receives a script result and, when it is non-empty and the web view still exists, stores it in
 * lastUrl and starts DialogWebView$27$1 to save it.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;
import android.webkit.ValueCallback;

class DialogWebView$27 implements ValueCallback<String> {
	public final DialogWebView this$0;

	public DialogWebView$27(DialogWebView this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void onReceiveValue(String value) {
		if (this.this$0.webView != null) {
			if (TextUtils.isEmpty(((CharSequence) value))) {
				return;
			}

			this.this$0.lastUrl = value;
			new DialogWebView$27$1(this).start();
		}
	}
}
