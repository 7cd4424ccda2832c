/*
 * Thread that rescans the activity's web view for video through runVideoCheck, without the
 * videoFrame or videoCheck gating that its sibling threads apply.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$LocalWebViewClient$5 extends Thread {
    public final WebViewActivity.LocalWebViewClient client;

    public WebViewActivity$LocalWebViewClient$5(WebViewActivity.LocalWebViewClient localWebViewClient) {
      this.client = localWebViewClient;
    }

    @Override
    public final void run() {
      MainUtil.runVideoCheck(this.client.activity.webView);
    }
  }
