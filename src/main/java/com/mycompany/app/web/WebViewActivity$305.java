/*
 * Routes every dismissal of the prompt dialog to dismissPromptDialog, so its cleanup runs however
 * the dialog closes.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$305 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$305(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.dismissPromptDialog();
    }
}
