/*
 * Runnable posted onto the root view that opens the stored URL in a new tab. It runs on a later
 * pass of the view's message queue, after the read dialog has already been dismissed.
 */
package com.mycompany.app.web;

class WebViewActivity$384$1
implements Runnable {
   public final String url;
   public final WebViewActivity$384 listener;

   public WebViewActivity$384$1(WebViewActivity$384 listener, String url) {
      this.listener = listener;
      this.url = url;
   }

   @Override
   public final void run() {
      WebViewActivity activity = this.listener.activity;
      int i = WebViewActivity.instanceId;
      activity.openNewTab(null, this.url, true, null);
   }
}
