/*
 * Thread that applies the activity's threadSetting and threadOption to the current webView. Both
 * values are read when the thread runs, not when it is created, and it does nothing if webView is
 * null.
 */
package com.mycompany.app.web;

class WebViewActivity$376 extends Thread {
   public final WebViewActivity activity;

   public WebViewActivity$376(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      WebViewActivity activity = this.activity;
      WebNestView webView = activity.webView;
      if (webView != null) {
         webView.applyPageSetting(activity.threadSetting, activity.threadOption, true);
      }
   }
}
