/*
 * Routes WebView download requests to startDownload with the URL, content disposition, MIME type
 * and length; the user agent is not passed on, and the final argument is fixed to false.
 */
package com.mycompany.app.web;

import android.webkit.DownloadListener;

class WebViewActivity$LocalChromeClient$5 implements DownloadListener {
    public final WebViewActivity.LocalChromeClient client;

    public WebViewActivity$LocalChromeClient$5(WebViewActivity.LocalChromeClient localChromeClient) {
      this.client = localChromeClient;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
      WebViewActivity.startDownload(this.client.activity, url, contentDisposition, mimeType, contentLength, false);
    }
  }
