/*
 * Dismiss listener for the allow-popup dialog. If the activity still holds that dialog, it
 * dismisses it and drops the reference. A repeated call finds null and does nothing.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

import com.mycompany.app.dialog.DialogAllowPopup;

class WebViewActivity$273 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$273(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        int b = WebViewActivity.instanceId;
        WebViewActivity act = this.activity;
        DialogAllowPopup dialogAllowPopup = act.mDialogAllowPopup;
        if (dialogAllowPopup != null) {
            dialogAllowPopup.dismiss();
            act.mDialogAllowPopup = null;
        }
    }
}
