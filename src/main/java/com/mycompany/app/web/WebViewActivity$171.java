/*
 * Calls closeSeekDialog when the seek dialog is dismissed, which is the same cleanup that runs
 * after a choice is made in it.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$171 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$171(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.closeSeekDialog();
    }
}
