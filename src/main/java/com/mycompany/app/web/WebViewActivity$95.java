/*
 * DownloadListener that passes every download the WebView offers to WebViewActivity.startDownload
 * with the last argument true. It forwards the URL, content disposition, MIME type and length, but
 * not the user agent.
 */
package com.mycompany.app.web;

import android.webkit.DownloadListener;

class WebViewActivity$95 implements DownloadListener {
    public final WebViewActivity activity;

    public WebViewActivity$95(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override // android.webkit.DownloadListener
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        WebViewActivity webViewActivity = this.activity;
        WebViewActivity.startDownload(webViewActivity, url, contentDisposition, mimeType, contentLength, true);
    }
}
