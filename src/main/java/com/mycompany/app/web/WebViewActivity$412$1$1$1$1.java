/*
 * Last step of the language check chain, run on the UI thread. It takes the translation script
 * that WebViewActivity$412$1$1$1 left in pageScript and evaluates it in the page, with
 * WebViewActivity$241 as callback.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.webkit.WebView;

class WebViewActivity$412$1$1$1$1 implements Runnable {
    public final WebViewActivity$412$1$1$1 thread;

    public WebViewActivity$412$1$1$1$1(WebViewActivity$412$1$1$1 webViewActivity$412$1$1$1) {
        this.thread = webViewActivity$412$1$1$1;
    }

    @Override
    public final void run() {
        WebViewActivity webViewActivity = this.thread.callback.runnable.thread.activity;
        String str = webViewActivity.pageScript;
        // Cleared on read so the script runs only once.
        webViewActivity.pageScript = null;
        if (!TextUtils.isEmpty(str)) {
            WebView webView = webViewActivity.webView;
            if (webView != null) {
                webView.evaluateJavascript(str, new WebViewActivity$241(webViewActivity));
            }
        }
    }
}
