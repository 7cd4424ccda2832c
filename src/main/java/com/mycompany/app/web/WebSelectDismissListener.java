/*
 * When the dialog it is set on is dismissed, this dismisses and clears mDialogWebSelect; the null
 * check makes repeated callbacks do nothing.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebSelectDismissListener implements DialogInterface.OnDismissListener {

    private final WebViewActivity activity;

    WebSelectDismissListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.activity.mDialogWebSelect != null) {
            this.activity.mDialogWebSelect.dismiss();
            this.activity.mDialogWebSelect = null;
        }
    }
}
