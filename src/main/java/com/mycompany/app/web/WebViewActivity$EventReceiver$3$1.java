/*
 * Posted to mainHandler, this seeks back in the active player: the native video frame if one
 * exists, otherwise a script run on the page's video element.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$EventReceiver$3$1 implements Runnable {
    public final WebViewActivity$EventReceiver$3 task;

    public WebViewActivity$EventReceiver$3$1(WebViewActivity$EventReceiver$3 eventReceiver$3) {
        this.task = eventReceiver$3;
    }

    @Override
    public final void run() {
        // Rewind the playing video by ten seconds
        WebViewActivity webViewActivity = this.task.receiver.activity;
        WebVideoFrame videoFrame = webViewActivity.videoFrame;
        if (videoFrame != null) {
            videoFrame.seekBackward();
        } else if (webViewActivity.videoPlayer != null) {
            if (webViewActivity.webView != null) {
                // The script subtracts 10 seconds and clamps at 0. Example: a position of 25 s
                // becomes 15 s, and 7 s becomes 0.
                MainUtil.runJavascript(webViewActivity.webView, MainUtil.getVideoScript(webViewActivity.videoTarget).append("if(ele){var pos=ele.currentTime;if(pos>10){ele.currentTime=pos-10;}else{ele.currentTime=0;}}").toString(), false);
            }
        } else if (!webViewActivity.backPlay) {
        } else {
            if (webViewActivity.webView != null) {
                MainUtil.runJavascript(webViewActivity.webView, MainUtil.getVideoScript(webViewActivity.videoTarget).append("if(ele){var pos=ele.currentTime;if(pos>10){ele.currentTime=pos-10;}else{ele.currentTime=0;}}").toString(), false);
            }
        }
    }
}
