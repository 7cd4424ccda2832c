/*
 * Closes the alert dialog through the activity when the user cancels it, for example with the back
 * key.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$301 implements DialogInterface.OnCancelListener {
    public final WebViewActivity activity;

    public WebViewActivity$301(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.dismissAlertDialog();
    }
}
