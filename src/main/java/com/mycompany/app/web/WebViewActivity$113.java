/*
 * Download listener for the web view. It forwards each request to startDownload with the URL,
 * content disposition, MIME type and length, drops the user agent and passes true as the last
 * argument.
 */
package com.mycompany.app.web;

import android.webkit.DownloadListener;

class WebViewActivity$113 implements DownloadListener {
    public final WebViewActivity activity;

    public WebViewActivity$113(WebViewActivity webviewactivity) {
        activity = webviewactivity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        WebViewActivity.startDownload(activity, url, contentDisposition, mimetype, contentLength, true);
    }
}
