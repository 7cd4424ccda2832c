/*
 * Posted runnable that calls the full-screen view's runDelayed step when the queue reaches it.
 */
package com.mycompany.app.web;

class WebVideoFull$38 implements Runnable {
    public final WebVideoFull mFull;

    public WebVideoFull$38(WebVideoFull full) {
        this.mFull = full;
    }

    @Override
    public final void run() {
        this.mFull.runDelayed();
    }
}
