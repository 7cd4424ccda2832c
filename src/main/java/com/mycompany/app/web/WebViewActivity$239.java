/*
 * Dismisses the DialogViewTrans held in dialogViewTrans and clears the field, so isDialogShown no
 * longer counts it.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

/**
 * Any dismissal of the selection translation dialog releases it.
 */
class WebViewActivity$239 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$239(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // A second dismissal finds the field null and does nothing.
        if (this.activity.dialogViewTrans != null) {
            this.activity.dialogViewTrans.dismiss();
            this.activity.dialogViewTrans = null;
        }
    }
}
