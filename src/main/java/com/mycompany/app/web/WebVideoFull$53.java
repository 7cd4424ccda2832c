/*
 * Copies the seek value from the audio dialog onto the full-screen view's gain progress bar, if
 * that bar still exists.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSeekAudio;

class WebVideoFull$53 implements DialogSeekAudio.DialogSeekListener {
    public final WebVideoFull mFull;

    public WebVideoFull$53(WebVideoFull full) {
        this.mFull = full;
    }

    @Override
    public final void onVolumeChanged(int seekVal) {
        if (this.mFull.mGainProgress != null) {
            this.mFull.mGainProgress.setProgress(seekVal);
        }
    }
}
