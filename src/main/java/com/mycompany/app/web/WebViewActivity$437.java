/*
 * Bundle-ready listener that defers checkBundle to the root view's queue so it runs on the UI
 * thread. It does nothing if the root view is gone.
 */
package com.mycompany.app.web;

import android.view.View;

/* default */ class WebViewActivity$437 implements WebNestView.WebBundleListener
{
    public final WebViewActivity activity;

    public WebViewActivity$437(final WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onBundleReady() {
        final View rootView = this.activity.rootView;
        if (rootView == null) {
            return;
        }
        rootView.post(new WebViewActivity$437$1(this));
    }
}
