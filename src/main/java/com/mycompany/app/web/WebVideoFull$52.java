/*
 * Dismiss listener for the brightness dialog that passes cleanup to the full-screen view's
 * dismissBrightDialog.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebVideoFull$52 implements DialogInterface.OnDismissListener {
    public final WebVideoFull mFull;

    public WebVideoFull$52(WebVideoFull full) {
        this.mFull = full;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.mFull.dismissBrightDialog();
    }
}
