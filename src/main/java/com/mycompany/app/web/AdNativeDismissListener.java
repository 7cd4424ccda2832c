/*
 * When the dialog it is set on is dismissed, dismisses the activity's mDialogAdNative and drops
 * the reference.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class AdNativeDismissListener implements DialogInterface.OnDismissListener {

    private final WebViewActivity activity;

    AdNativeDismissListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // A repeated callback finds the field already null here and does nothing.
        if (this.activity.mDialogAdNative != null) {
            this.activity.mDialogAdNative.dismiss();
            this.activity.mDialogAdNative = null;
        }
    }
}
