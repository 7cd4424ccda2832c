/*
 * Cancels the web view's drag and drop on API 24 and later, where cancelDragAndDrop exists. It
 * does this only while the link dialog is open, and any exception is only logged.
 */
package com.mycompany.app.web;

import android.os.Build;
import android.webkit.WebView;

/* default */ class WebViewActivity$431 implements Runnable
{
    public final WebViewActivity activity;

    public WebViewActivity$431(final WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.dialogUrlLink == null) {
            return;
        }
        final WebView webView = this.activity.webView;
        if (Build.VERSION.SDK_INT >= 24) {
            if (webView != null) {
                try {
                    webView.cancelDragAndDrop();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
