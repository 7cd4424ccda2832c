/*
 * Dismiss listener for the URL entry dialog that calls dismissUrlEdit, so closing the dialog
 * without applying goes through the same release step as applying.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$187 implements DialogInterface.OnDismissListener {
    final WebViewActivity activity;

    WebViewActivity$187(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        int i = WebViewActivity.instanceId;
        activity.dismissUrlEdit();
    }
}
