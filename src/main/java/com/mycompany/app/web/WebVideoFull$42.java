/*
 * Posted runnable that shows the rotation popup. The null check covers the popup being cleared
 * before the post runs.
 */
package com.mycompany.app.web;

class WebVideoFull$42 implements Runnable {
    public final WebVideoFull mFull;

    public WebVideoFull$42(WebVideoFull full) {
        this.mFull = full;
    }

    @Override
    public final void run() {
        if (this.mFull.mRotationPopup != null) {
            this.mFull.mRotationPopup.show();
        }
    }
}
