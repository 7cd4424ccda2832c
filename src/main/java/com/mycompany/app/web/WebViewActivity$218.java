/*
 * Calls dismissDownBlob, which does nothing when the field is already null, and then lifts a
 * screen-on hold left by a paused video.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

import com.mycompany.app.main.MainUtil;

/**
 * Releases the blob download dialog and lets the screen sleep again if a video kept it on.
 */
class WebViewActivity$218 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$218(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.dismissDownBlob();
        // Clearing the flag first means the screen-off call runs only once per pause.
        if (this.activity.customViewPaused) {
            this.activity.customViewPaused = false;
            MainUtil.setScreenOn(this.activity, false);
        }
    }
}
