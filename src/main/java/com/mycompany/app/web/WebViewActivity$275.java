/*
 * Dismiss listener for the block-link dialog. If the activity still holds that dialog, it
 * dismisses it and drops the reference. A repeated call finds null and does nothing.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

import com.mycompany.app.dialog.DialogBlockLink;

class WebViewActivity$275 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$275(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        int b = WebViewActivity.instanceId;
        WebViewActivity act = this.activity;
        DialogBlockLink dialogBlockLink = act.mDialogBlockLink;
        if (dialogBlockLink != null) {
            dialogBlockLink.dismiss();
            act.mDialogBlockLink = null;
        }
    }
}
