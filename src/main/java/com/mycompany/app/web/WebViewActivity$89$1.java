/*
 * Clears the given WebView's in-memory cache and keeps disk files because the argument is false; a
 * null view is skipped. The WebView cache is per application, so this clear reaches every WebView
 * the app uses.
 */
package com.mycompany.app.web;

import android.webkit.WebView;

class WebViewActivity$89$1 implements Runnable {
    public final WebView webView;

    public WebViewActivity$89$1(WebView webView) {
        this.webView = webView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WebView webView = this.webView;
        if (webView != null) {
            webView.clearCache(false);
        }
    }
}
