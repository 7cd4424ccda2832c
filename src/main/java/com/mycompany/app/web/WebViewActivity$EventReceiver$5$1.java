/*
 * Seeks the current video on the main thread, trying an attached native video frame first, then an
 * injected script when a player exists or background playback is on.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$EventReceiver$5$1 implements Runnable {
    public final WebViewActivity$EventReceiver$5 outer;

    public WebViewActivity$EventReceiver$5$1(WebViewActivity$EventReceiver$5 o) {
      this.outer = o;
    }

    // Seeks the current video forward by ten seconds.
    @Override
    public final void run() {
      WebVideoFrame webVideoFrame = this.outer.receiver.activity.videoFrame;
      if (webVideoFrame != null) {
        webVideoFrame.seekForward();
      } else if (this.outer.receiver.activity.videoPlayer != null) {
        WebNestView view = this.outer.receiver.activity.webView;
        String target = this.outer.receiver.activity.videoTarget;
        if (view != null) {
          // The script clamps the new position to the duration: at currentTime 95 of 100, 95+10 is
          // not below 100, so currentTime becomes 100 instead of 105.
          MainUtil.runJavascript(view, MainUtil.getVideoScript(target).append("if(ele){var pos=ele.currentTime;if(pos+10<ele.duration){ele.currentTime=pos+10;}else{ele.currentTime=ele.duration;}}").toString(), false);
        }
      } else if (this.outer.receiver.activity.backPlay) {
        WebNestView view = this.outer.receiver.activity.webView;
        String target = this.outer.receiver.activity.videoTarget;
        if (view != null)
          MainUtil.runJavascript(view, MainUtil.getVideoScript(target).append("if(ele){var pos=ele.currentTime;if(pos+10<ele.duration){ele.currentTime=pos+10;}else{ele.currentTime=ele.duration;}}").toString(), false); 
      } 
    }
  }
