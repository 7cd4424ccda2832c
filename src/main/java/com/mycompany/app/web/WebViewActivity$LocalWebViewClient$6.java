/*
 * Thread that only runs the video check: when a video frame is attached it rescans only if
 * videoCheck is set, otherwise it calls checkVideo. Unlike its siblings, it never touches ad
 * blocking.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$LocalWebViewClient$6 extends Thread {
    public final WebViewActivity.LocalWebViewClient client;

    public WebViewActivity$LocalWebViewClient$6(WebViewActivity.LocalWebViewClient localWebViewClient) {
      this.client = localWebViewClient;
    }

    @Override
    public final void run() {
      if (this.client.activity.videoFrame != null) {
        if (this.client.activity.videoCheck)
          MainUtil.runVideoCheck(this.client.activity.webView); 
      } else {
        WebViewActivity.checkVideo(this.client.activity);
      } 
    }
  }
