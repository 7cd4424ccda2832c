/*
 * Routes every dismissal of the permission dialog to dismissPermissionDialog.
 * WebViewActivity$307$1 removes this listener before replacing the dialog.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$309 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$309(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.dismissPermissionDialog();
    }
}
