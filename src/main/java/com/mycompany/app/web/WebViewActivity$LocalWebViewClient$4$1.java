/*
 * Second half of the pause cycle: resumes the activity's web view after the delay, unless the web
 * view was cleared in the meantime.
 */
package com.mycompany.app.web;

class WebViewActivity$LocalWebViewClient$4$1 implements Runnable {
    public final WebViewActivity$LocalWebViewClient$4 outer;

    public WebViewActivity$LocalWebViewClient$4$1(WebViewActivity$LocalWebViewClient$4 o) {
      this.outer = o;
    }

    @Override
    public final void run() {
      if (this.outer.client.activity.webView == null)
        return; 
      this.outer.client.activity.webView.onResume();
    }
  }
