/*
 * On dismissal, dismisses the dialog held in mDialogBright and sets the field to null, so a later
 * open starts from a new instance; when the field is already null nothing happens.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$363 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$363(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (this.activity.mDialogBright != null) {
            this.activity.mDialogBright.dismiss();
            this.activity.mDialogBright = null;
        }
    }
}
