/*
 * Dismiss listener that forwards every dismissal of the dialog it is set on, whatever its cause,
 * to dismissQuickDelete on the activity.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$288 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$288(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface$OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        this.activity.dismissQuickDelete();
    }
}
