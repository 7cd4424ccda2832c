/*
 * Dismiss listener for the news search dialog: it releases the dialog through dismissNewsSearch
 * and re-enables news, undoing the setNewsEnabled(false) done when the dialog opened.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$182 implements DialogInterface.OnDismissListener {
    final WebViewActivity activity;

    WebViewActivity$182(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        int i = WebViewActivity.instanceId;
        activity.dismissNewsSearch();

        activity.setNewsEnabled(true);
    }
}
