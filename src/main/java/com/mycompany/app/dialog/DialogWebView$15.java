/*
 * Removes the "android" script interface from the web view and clears jsInterfaceAdded. Nothing
 * happens when webView is null.
 */
package com.mycompany.app.dialog;

import android.webkit.WebView;

class DialogWebView$15 implements Runnable {
	public final DialogWebView this$0;

	public DialogWebView$15(DialogWebView this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void run() {
		WebView view = this.this$0.webView;
		if (view == null) {
			return;
		}

		this.this$0.jsInterfaceAdded = false;
		view.removeJavascriptInterface("android");
	}
}
