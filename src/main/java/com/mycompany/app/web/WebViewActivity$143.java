/*
 * Sends every way of closing the dialog to closeMessageDialog, which dismisses it and nulls
 * messageDialog, so isDialogShown stops counting it.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

/**
 * Any dismissal of the recent-delete dialog releases it.
 */
class WebViewActivity$143 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$143(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.closeMessageDialog();
    }
}
