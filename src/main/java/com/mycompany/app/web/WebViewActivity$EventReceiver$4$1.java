/*
 * Runs on the main thread to toggle playback, trying three routes in order: an attached native
 * video frame, then a script injected into the web view when a video player exists, then the same
 * script when background playback is on. The script from getVideoScript for videoTarget binds ele,
 * and the appended code flips its paused state.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$EventReceiver$4$1 implements Runnable {
    public final WebViewActivity$EventReceiver$4 outer;

    public WebViewActivity$EventReceiver$4$1(WebViewActivity$EventReceiver$4 o) {
      this.outer = o;
    }

    // Toggles play/pause of the current video.
    @Override
    public final void run() {
      WebVideoFrame webVideoFrame = this.outer.receiver.activity.videoFrame;
      if (webVideoFrame != null) {
        webVideoFrame.togglePlay();
      } else if (this.outer.receiver.activity.videoPlayer != null) {
        WebNestView view = this.outer.receiver.activity.webView;
        String target = this.outer.receiver.activity.videoTarget;
        if (view != null) {
          MainUtil.runJavascript(view, MainUtil.getVideoScript(target).append("if(ele){if(ele.paused){ele.play();}else{ele.pause();}}").toString(), false);
        }
      } else if (this.outer.receiver.activity.backPlay) {
        WebNestView view = this.outer.receiver.activity.webView;
        String target = this.outer.receiver.activity.videoTarget;
        if (view != null)
          MainUtil.runJavascript(view, MainUtil.getVideoScript(target).append("if(ele){if(ele.paused){ele.play();}else{ele.pause();}}").toString(), false); 
      } 
    }
  }
