/*
 * Callback for a JavaScript evaluation result that drives a pause-then-resume cycle of the web
 * view through mainFrame's message queue.
 */
package com.mycompany.app.web;

import android.webkit.ValueCallback;

class WebViewActivity$LocalWebViewClient$4 implements ValueCallback {
    public final WebViewActivity.LocalWebViewClient client;

    public WebViewActivity$LocalWebViewClient$4(WebViewActivity.LocalWebViewClient localWebViewClient) {
      this.client = localWebViewClient;
    }

    // On "1" the web view is paused and resumed a second later.
    @Override
    public final void onReceiveValue(Object value) {
      // Both webView and mainFrame are required because mainFrame holds the delayed resume; any
      // other result, including null, does nothing.
      if ("1".equals((String)value) && this.client.activity.webView != null && this.client.activity.mainFrame != null) {
        this.client.activity.webView.onPause();
        this.client.activity.mainFrame.postDelayed(new WebViewActivity$LocalWebViewClient$4$1(this), 1000L);
      } 
    }
  }
