/*
 * When the link preview dialog is dismissed, the activity closes it through
 * closeLinkPreviewDialog, the same call the link preview listener makes.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$362 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$362(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.closeLinkPreviewDialog();
    }
}
