/*
 * Reads the page's player speed selection by running JavaScript. The result goes to
 * WebViewActivity$132$1, which applies it through WebVideoFull.
 */
package com.mycompany.app.web;

import android.webkit.WebView;

class WebViewActivity$132
  implements Runnable
{
  public final WebViewActivity activity;

  public WebViewActivity$132(WebViewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    WebView localWebView = this.activity.webView;
    if (localWebView == null) {
      return;
    }
    // The script returns the selectedIndex of the first select whose id contains "player-speed",
    // or -1 when there is none.
    String str = "(function(){var yspd=document.querySelector(\"select[id*='player-speed']\");if(!yspd){return -1;}return yspd.selectedIndex;})();";
    localWebView.evaluateJavascript(str, new WebViewActivity$132$1(this));
  }
}
