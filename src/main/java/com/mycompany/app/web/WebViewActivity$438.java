/*
 * Bundle-ready listener that calls checkBundle directly, on whatever thread raises the callback,
 * without posting it.
 */
package com.mycompany.app.web;

/* default */ class WebViewActivity$438 implements WebNestView.WebBundleListener
{
    public final WebViewActivity activity;

    public WebViewActivity$438(final WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onBundleReady() {
        this.activity.checkBundle();
    }
}
