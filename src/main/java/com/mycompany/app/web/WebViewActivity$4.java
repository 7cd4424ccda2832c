/*
 * Runnable that sets the activity's isWaiting flag back to false when it runs.
 */
package com.mycompany.app.web;

class WebViewActivity$4
implements Runnable {
   public final WebViewActivity activity;

   public WebViewActivity$4(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      this.activity.isWaiting = false;
   }
}
