/*
 * Posted runnable that clears the full-screen view's delay flag when it fires.
 */
package com.mycompany.app.web;

class WebVideoFull$35 implements Runnable {
    public final WebVideoFull mFull;

    public WebVideoFull$35(WebVideoFull full) {
        this.mFull = full;
    }

    @Override
    public final void run() {
        this.mFull.mIsDelayed = false;
    }
}
