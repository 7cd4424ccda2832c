/*
 * Routes every dismissal of the alert dialog to the activity's dismissAlertDialog, so its cleanup
 * runs however the dialog closes.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$302 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$302(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.dismissAlertDialog();
    }
}
