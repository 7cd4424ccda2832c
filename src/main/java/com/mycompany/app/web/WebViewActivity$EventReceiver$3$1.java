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
        WebViewActivity webViewActivity = this.task.receiver.this$0;
        WebVideoFrame videoFrame = webViewActivity.videoFrame;
        // A native video frame rewinds itself. Otherwise script runs on nestView against the video
        // or media element chosen by videoKey. With neither a video item nor hasMedia, nothing
        // happens.
        if (videoFrame != null) {
            videoFrame.rewind();
        } else if (webViewActivity.videoItem != null) {
            if (webViewActivity.nestView != null) {
                // The script clamps at zero: position 25 becomes 15, and position 7 becomes 0.
                MainUtil.evaluateJs(webViewActivity.nestView, MainUtil.getVideoElementJs(webViewActivity.videoKey).append("if(ele){var pos=ele.currentTime;if(pos>10){ele.currentTime=pos-10;}else{ele.currentTime=0;}}").toString(), false);
            }
        } else if (!webViewActivity.hasMedia) {
        } else {
            if (webViewActivity.nestView != null) {
                MainUtil.evaluateJs(webViewActivity.nestView, MainUtil.getMediaElementJs(webViewActivity.videoKey).append("if(ele){var pos=ele.currentTime;if(pos>10){ele.currentTime=pos-10;}else{ele.currentTime=0;}}").toString(), false);
            }
        }
    }
}
