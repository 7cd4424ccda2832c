/*
 * When the download preview dialog is dismissed, the activity closes it and clears mPreviewDirect,
 * so the next preview's download action takes the non-direct path in WebViewActivity$359.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$360 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$360(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.closeDownPreviewDialog();
        this.activity.mPreviewDirect = false;
    }
}
