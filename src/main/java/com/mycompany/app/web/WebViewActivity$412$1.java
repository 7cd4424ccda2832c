/*
 * UI-thread step that takes the script built by WebViewActivity$412 from langScript, clears the
 * field, and evaluates the script in the page with WebViewActivity$412$1$1 receiving the result.
 */
package com.mycompany.app.web;

import android.webkit.WebView;

class WebViewActivity$412$1 implements Runnable {
    public final WebViewActivity$412 thread;

    public WebViewActivity$412$1(WebViewActivity$412 webViewActivity$412) {
        this.thread = webViewActivity$412;
    }

    @Override
    public final void run() {
        WebViewActivity webViewActivity = this.thread.activity;
        String str = webViewActivity.langScript;
        webViewActivity.langScript = null;
        WebView webView = webViewActivity.webView;
        // Without a page view, langState and langChecking are reset and the chain stops.
        if (webView == null) {
            webViewActivity.langState = 0;
            webViewActivity.langChecking = false;
            return;
        }
        webView.evaluateJavascript(str, new WebViewActivity$412$1$1(this));
    }
}
