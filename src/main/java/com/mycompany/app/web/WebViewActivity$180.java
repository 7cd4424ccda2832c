/*
 * Dismiss listener for the news locale dialog; it calls dismissNewsLocale so the same release step
 * runs however the dialog closes.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$180 implements DialogInterface.OnDismissListener {
    final WebViewActivity activity;

    WebViewActivity$180(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        int i = WebViewActivity.instanceId;
        activity.dismissNewsLocale();
    }
}
