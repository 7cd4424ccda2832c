/*
 * Carries a main-frame URL and its Referer captured on the request thread, and on run hands both
 * to openPopupUrl with type 0 for the activity.
 */
package com.mycompany.app.web;

class WebViewActivity$LocalChromeClient$3$1 implements Runnable {
    public final WebViewActivity$LocalChromeClient$3 outer;

    public final String url;

    public final String referer;

    public WebViewActivity$LocalChromeClient$3$1(WebViewActivity$LocalChromeClient$3 o, String str1, String str2) {
      this.outer = o;
      this.url = str1;
      this.referer = str2;
    }

    @Override
    public final void run() {
      WebViewActivity.openPopupUrl(0, this.outer.client.activity, this.url, this.referer);
    }
  }
