/*
 * Re-adds a new WebAppInterface under the name "android" and sets jsInterfaceAdded, as
 * DialogWebView$10 does at creation. Nothing happens without a web view.
 */
package com.mycompany.app.dialog;

import android.webkit.WebView;

class DialogWebView$16 implements Runnable {
	public final DialogWebView this$0;

	public DialogWebView$16(DialogWebView this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void run() {
		WebView view = this.this$0.webView;
		if (view == null) {
			return;
		}

		this.this$0.jsInterfaceAdded = true;
		view.addJavascriptInterface(this.this$0.new WebAppInterface(), "android");
	}
}
