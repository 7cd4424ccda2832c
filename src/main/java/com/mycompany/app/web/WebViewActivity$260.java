/*
 * Routes any dismissal of the desktop-mode dialog to dismissDeskDialog, the same call
 * WebViewActivity$259 makes before applying a choice.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$260 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$260(WebViewActivity activity) {
        this.activity = activity;
    }

    // android.content.DialogInterface.OnDismissListener
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.dismissDeskDialog();
    }
}
