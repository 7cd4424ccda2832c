/*
 * When the video list dialog is dismissed, the activity closes it through closeVideoListDialog and
 * then calls updateVideoIcon(true), in that order.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$356 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$356(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.closeVideoListDialog();
        this.activity.updateVideoIcon(true);
    }
}
