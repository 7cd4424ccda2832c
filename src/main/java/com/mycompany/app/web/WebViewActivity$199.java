/*
 * Listener for the shortcut edit dialog. It supplies the page favicon, which is null when there is
 * no web view, and on apply sets activityStarted to true.
 */
package com.mycompany.app.web;

import android.graphics.Bitmap;

import com.mycompany.app.dialog.DialogEditShort;

class WebViewActivity$199 implements DialogEditShort.EditShortListener {
    final WebViewActivity activity;

    WebViewActivity$199(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onApply() {
        activity.activityStarted = true;
    }

    @Override
    public Bitmap getIcon() {
        if (activity.webView == null) {
            return null;
        }
        return activity.webView.getFavicon();
    }
}
