/*
 * When the auth dialog is dismissed, dismisses the activity's authDialog and clears the field.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

import com.mycompany.app.dialog.DialogEditAuth;

class WebViewActivity$306 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$306(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogEditAuth dialogEditAuth = this.activity.authDialog;
        // The null check makes a second dismiss event do nothing, because the field is already
        // null by then.
        if (dialogEditAuth != null) {
            dialogEditAuth.dismiss();
            this.activity.authDialog = null;
        }
    }
}
