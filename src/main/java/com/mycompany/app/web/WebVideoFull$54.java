/*
 * Dismiss listener for the audio dialog that passes cleanup to the full-screen view's
 * dismissAudioDialog.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebVideoFull$54 implements DialogInterface.OnDismissListener {
    public final WebVideoFull mFull;

    public WebVideoFull$54(WebVideoFull full) {
        this.mFull = full;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.mFull.dismissAudioDialog();
    }
}
