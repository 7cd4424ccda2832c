/*
 * Runnable that asks the current webView for its page markup by evaluating
 * document.documentElement.innerHTML. The asynchronous result goes to the nested callback, and
 * nothing happens if webView is null.
 */
package com.mycompany.app.web;

import android.webkit.WebView;

class WebViewActivity$388
implements Runnable {
   public final WebViewActivity activity;

   public WebViewActivity$388(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      WebView webView = this.activity.webView;
      if (webView != null) {
         webView.evaluateJavascript("document.documentElement.innerHTML", new WebViewActivity$388$1(this));
      }
   }
}
