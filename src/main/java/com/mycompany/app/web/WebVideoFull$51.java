/*
 * Copies the seek value from the volume dialog onto the full-screen view's volume progress bar, if
 * that bar still exists.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSeekAudio;

class WebVideoFull$51 implements DialogSeekAudio.DialogSeekListener {
    public final WebVideoFull mFull;

    public WebVideoFull$51(WebVideoFull full) {
        this.mFull = full;
    }

    @Override
    public final void onVolumeChanged(int seekVal) {
        if (this.mFull.mVolumeProgress != null) {
            this.mFull.mVolumeProgress.setProgress(seekVal);
        }
    }
}
