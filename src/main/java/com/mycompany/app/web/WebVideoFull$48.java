/*
 * Posted runnable that shows the speed popup. The null check covers the popup being cleared before
 * the post runs.
 */
package com.mycompany.app.web;

class WebVideoFull$48 implements Runnable {
    public final WebVideoFull mFull;

    public WebVideoFull$48(WebVideoFull full) {
        this.mFull = full;
    }

    @Override
    public final void run() {
        if (this.mFull.mSpeedPopup != null) {
            this.mFull.mSpeedPopup.show();
        }
    }
}
