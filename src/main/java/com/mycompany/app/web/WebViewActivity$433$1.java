/*
 * Second step of the menu action. It unquotes the page language returned by JavaScript, then asks
 * the web view for the selected text and passes the language to the next callback.
 */
package com.mycompany.app.web;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.mycompany.app.main.MainUtil;

/* default */ class WebViewActivity$433$1 implements ValueCallback
{
    public final WebViewActivity$433 listener;

    public WebViewActivity$433$1(final WebViewActivity$433 listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onReceiveValue(final Object o) {
        final String lang = MainUtil.getJsValue((String)o);
        final WebView webView = this.listener.activity.webView;
        if (webView != null) {
            webView.evaluateJavascript("window.getSelection().toString()", new WebViewActivity$433$1$1(this, lang));
        }
    }
}
