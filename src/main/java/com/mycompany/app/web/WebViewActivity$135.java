/*
 * captureTab fills mCaptureBitmap and mCaptureCanvas before posting this, so WebViewActivity$135$1
 * runs on the capture view's own queue with both ready.
 */
package com.mycompany.app.web;

/**
 * Draws the tab thumbnail on the capture view's next frame.
 */
class WebViewActivity$135 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$135(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebNestView view = this.activity.mCaptureView;
        // The capture view may have been cleared between posting and running; then nothing is
        // drawn.
        if (view == null) {
            return;
        }
        view.post(new WebViewActivity$135$1(this));
    }
}
