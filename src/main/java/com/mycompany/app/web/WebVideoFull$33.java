/*
 * Handles a long press on the full-screen video view: it turns off the one-time long-press guide
 * and saves that choice, hides the guide icon frame, marks a long press in progress and then shows
 * the controls.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefVideo;

class WebVideoFull$33 implements View.OnLongClickListener {
    public final WebVideoFull mFull;

    public WebVideoFull$33(WebVideoFull full) {
        this.mFull = full;
    }

    @Override
    public final boolean onLongClick(View v) {
        WebVideoFull webVideoFull = this.mFull;
        if (PrefVideo.guideLong) {
            PrefVideo.guideLong = false;
            PrefSet.saveBoolean(13, webVideoFull.mContext, "mGuideLong2", false);
        }
        if (this.mFull.mIconGuide != null) {
            this.mFull.mIconGuide.showFrame(false);
        }
        this.mFull.mIsLongPress = true;
        WebVideoFull.showControl(this.mFull, true, true);
        return true;
    }
}
