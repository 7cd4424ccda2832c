/*
 * Posted runnable that shows the ratio popup. The null check covers the popup being cleared before
 * the post runs.
 */
package com.mycompany.app.web;

class WebVideoFull$45 implements Runnable {
    public final WebVideoFull mFull;

    public WebVideoFull$45(WebVideoFull full) {
        this.mFull = full;
    }

    @Override
    public final void run() {
        if (this.mFull.mRatioPopup != null) {
            this.mFull.mRatioPopup.show();
        }
    }
}
