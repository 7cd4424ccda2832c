/*
 * Dismiss listener for the web dialog that clears mWebDialogUrl before running dismissWebDialog,
 * so a closed dialog leaves no URL behind for sharing or copying.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$271 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$271(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        WebViewActivity act = this.activity;
        act.mWebDialogUrl = null;
        act.dismissWebDialog();
    }
}
