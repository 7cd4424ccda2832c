/*
 * Menu click handler that reads document.documentElement.lang from the page. The answer arrives
 * later, in WebViewActivity$433$1. The click is always reported as handled.
 */
package com.mycompany.app.web;

import android.view.MenuItem;
import android.webkit.WebView;

/* default */ class WebViewActivity$433 implements MenuItem.OnMenuItemClickListener
{
    public final WebViewActivity activity;

    public WebViewActivity$433(final WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        final WebView webView = this.activity.webView;
        if (webView == null) {
            return true;
        }
        webView.evaluateJavascript("document.documentElement.lang", new WebViewActivity$433$1(this));
        return true;
    }
}
