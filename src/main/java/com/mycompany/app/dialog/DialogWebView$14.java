/*
 * Forwards WebView download requests to the dialog's listener, passing the URL, disposition, MIME
 * type and length but not the user agent.
 */
package com.mycompany.app.dialog;

import android.webkit.DownloadListener;

class DialogWebView$14 implements DownloadListener {
	public final DialogWebView this$0;

	public DialogWebView$14(DialogWebView this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
		DialogWebView.DialogWebListener listener = this.this$0.listener;
		// With no listener set, the download request is ignored.
		if (listener != null) {
			listener.onDownload(url, contentDisposition, mimeType, contentLength);
		}
	}
}
