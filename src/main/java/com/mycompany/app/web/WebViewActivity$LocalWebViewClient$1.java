/*
 * Worker-thread follow-up after a page event: checks for video and, unless the activity is
 * released, reapplies ad blocking with the final flag false.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;

class WebViewActivity$LocalWebViewClient$1 extends Thread {
    public final WebViewActivity.LocalWebViewClient client;

    public WebViewActivity$LocalWebViewClient$1(WebViewActivity.LocalWebViewClient localWebViewClient) {
      this.client = localWebViewClient;
    }

    @Override
    public final void run() {
      // With a video frame attached, a rescan runs only when videoCheck is set; without one,
      // checkVideo handles detection.
      if (this.client.activity.videoFrame != null) {
        if (this.client.activity.videoCheck)
          MainUtil.runVideoCheck(this.client.activity.webView); 
      } else {
        WebViewActivity.checkVideo(this.client.activity);
      } 
      if (!this.client.activity.released && PrefWeb.blockAds) {
        WebNestView view = this.client.activity.webView;
        if (view != null)
          view.applyAds(this.client.activity.baseUrl, this.client.activity.currentUrl, false); 
      }
    }
  }
