/*
 * Sets videoDownFlag and passes true to setVideoDown on the video frame if one exists, but only
 * while the web view exists; unlike WebViewActivity$112 it reveals no icon.
 */
package com.mycompany.app.web;

class WebViewActivity$111 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$111(WebViewActivity webviewactivity) {
        activity = webviewactivity;
    }

    @Override
    public final void run() {
        if (activity.webView == null) {
            return;
        }
        activity.videoDownFlag = true;
        if (activity.videoFrame != null) {
            activity.videoFrame.setVideoDown(true);
        }
    }
}
