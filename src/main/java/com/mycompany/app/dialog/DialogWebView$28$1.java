/*
 * Background step that turns pendingTitle into script code with getScriptCode and loads it into
 * the web view, unless pendingScriptUrl is already set.
 */
package com.mycompany.app.dialog;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

class DialogWebView$28$1 extends Thread {
	public final DialogWebView$28 this$1;

	public DialogWebView$28$1(DialogWebView$28 this$1) {
		this.this$1 = this$1;
	}

	@Override
	public final void run() {
		String value = this.this$1.this$0.pendingTitle;
		this.this$1.this$0.pendingTitle = null;
		if (this.this$1.this$0.webView == null) {
			return;
		}

		// A non-empty pendingScriptUrl, including the "-" marker set by DialogWebView$28, means
		// this work was already handled.
		if (!TextUtils.isEmpty(this.this$1.this$0.pendingScriptUrl)) {
			return;
		}

		this.this$1.this$0.pendingScriptUrl = MainUtil.getScriptCode(value);
		if (this.this$1.this$0.pendingScriptUrl != null) {
			// Codes of two characters or fewer are stored but not loaded. Storing them still makes
			// later runs stop at the check above.
			if (this.this$1.this$0.pendingScriptUrl.length() <= 2) {
				return;
			}

			MainUtil.loadScript(this.this$1.this$0.webView, this.this$1.this$0.pendingScriptUrl);
		}
	}
}
