/*
 * Posted runnable that hides the control frame when it fires, unless mKeepControl is set or the
 * frame is gone.
 */
package com.mycompany.app.web;

class WebVideoFull$39 implements Runnable {
    public final WebVideoFull mFull;

    public WebVideoFull$39(WebVideoFull full) {
        this.mFull = full;
    }

    @Override
    public final void run() {
        if (!this.mFull.mKeepControl && this.mFull.mControlFrame != null) {
            this.mFull.mControlFrame.hide(false, false);
        }
    }
}
