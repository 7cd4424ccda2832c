/*
 * Re-applies the stored playback speed when run, skipping index 3 (1.0 in speedValues, the normal
 * rate) and skipping when no video element has been found.
 */
package com.mycompany.app.web;

/**
 * After the video's size changed (a rotation), the chosen speed is set again on the element.
 */
class WebVideoFull$65 implements Runnable {
    public final WebVideoFull mFull;

    public WebVideoFull$65(WebVideoFull full) {
        this.mFull = full;
    }

    @Override
    public final void run() {
        if (this.mFull.mSpeedIndex != 3 && !this.mFull.mNotSupport) {
            WebVideoFull.setVideoRate(this.mFull, WebVideoFull.speedValues[this.mFull.mSpeedIndex]);
        }
    }
}
