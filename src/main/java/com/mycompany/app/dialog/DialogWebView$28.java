/*
 * Receives a script check result. "0" or an empty unwrapped value sets pendingScriptUrl to the "-"
 * marker so later steps skip loading. Any other value goes to DialogWebView$28$1 through
 * pendingTitle.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.mycompany.app.main.MainUtil;

class DialogWebView$28 implements ValueCallback<String> {
	public final DialogWebView this$0;

	public DialogWebView$28(DialogWebView this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void onReceiveValue(String value) {
		if (this.this$0.webView != null) {
			if ("0".equals(value)) {
				this.this$0.pendingScriptUrl = "-";
			} else {
				value = MainUtil.getJsValue(value);
				if (TextUtils.isEmpty(((CharSequence) value))) {
					this.this$0.pendingScriptUrl = "-";
				} else if (TextUtils.isEmpty(((CharSequence) this.this$0.pendingScriptUrl))) {
					this.this$0.pendingTitle = value;
					new DialogWebView$28$1(this).start();
				}
			}
		}
	}
}
