/*
 * Routes any dismissal of the seek dialog to dismissSeekDialog, the same call WebViewActivity$261
 * makes before handling a received value.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$262 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$262(WebViewActivity activity) {
        this.activity = activity;
    }

    // android.content.DialogInterface.OnDismissListener
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.dismissSeekDialog();
    }
}
