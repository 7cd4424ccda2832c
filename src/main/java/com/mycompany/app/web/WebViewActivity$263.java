/*
 * On dismissal, calls dismiss on the dialog held in openTypeDialog and clears the field. When the
 * field is already null nothing happens, so repeated dismissals just return.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$263 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$263(WebViewActivity activity) {
        this.activity = activity;
    }

    // android.content.DialogInterface.OnDismissListener
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (this.activity.openTypeDialog == null) {
            return;
        }
        this.activity.openTypeDialog.dismiss();
        this.activity.openTypeDialog = null;
    }
}
