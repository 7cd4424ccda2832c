/*
 * Routes any close of the dialog to dismissLangDialog, which dismisses it if it is still set and
 * nulls langDialog, so isDialogShown stops counting it.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

/**
 * Any dismissal of the translation language dialog releases it.
 */
class WebViewActivity$235 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$235(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.dismissLangDialog();
    }
}
