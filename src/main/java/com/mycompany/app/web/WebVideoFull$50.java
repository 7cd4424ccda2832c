/*
 * When the PiP guide dialog closes, it cleans up through closePipDialog and then enters
 * picture-in-picture. A set mSkipPip flag is reset here and stops that one entry.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;
import android.os.Build;

class WebVideoFull$50 implements DialogInterface.OnDismissListener {
    public final WebVideoFull mFull;

    public WebVideoFull$50(WebVideoFull full) {
        this.mFull = full;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.mFull.closePipDialog();
        if (this.mFull.mSkipPip) {
            this.mFull.mSkipPip = false;
        } else if (this.mFull.mActivity != null) {
            // Below API level 26, the listener receives the custom view, callback and video type
            // to handle picture-in-picture. From 26 on, startPipMode is called.
            if (Build.VERSION.SDK_INT < 26) {
                if (this.mFull.mListener != null) {
                    this.mFull.mListener.onPipMode(this.mFull.mCustomView, this.mFull.mCustomCallback, this.mFull.mVideoType);
                }
            } else {
                WebVideoFull.startPipMode(this.mFull);
            }
        }
    }
}
