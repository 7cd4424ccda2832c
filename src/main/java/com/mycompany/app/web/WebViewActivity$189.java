/*
 * Dismiss listener for the bookmark edit dialog. It dismisses the activity's bookEditDialog and
 * sets the field to null; the null check makes repeat calls do nothing.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$189 implements DialogInterface.OnDismissListener {
    final WebViewActivity activity;

    WebViewActivity$189(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        int i = WebViewActivity.instanceId;
        if (activity.bookEditDialog != null) {
            activity.bookEditDialog.dismiss();
            activity.bookEditDialog = null;
        }
    }
}
