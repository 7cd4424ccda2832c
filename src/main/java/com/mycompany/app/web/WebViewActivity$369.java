/*
 * On dismissal, dismisses the dialog held in mDialogSetDark and sets the field to null, so a later
 * open starts from a new instance; when the field is already null nothing happens.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$369 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$369(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (this.activity.mDialogSetDark != null) {
            this.activity.mDialogSetDark.dismiss();
            this.activity.mDialogSetDark = null;
        }
    }
}
