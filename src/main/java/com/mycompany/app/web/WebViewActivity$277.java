/*
 * Dismiss listener for the block-image dialog. If the activity still holds that dialog, it
 * dismisses it and drops the reference. A repeated call finds null and does nothing.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

import com.mycompany.app.dialog.DialogBlockImage;

class WebViewActivity$277 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$277(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        int b = WebViewActivity.instanceId;
        WebViewActivity act = this.activity;
        DialogBlockImage dialogBlockImage = act.mDialogBlockImage;
        if (dialogBlockImage != null) {
            dialogBlockImage.dismiss();
            act.mDialogBlockImage = null;
        }
    }
}
