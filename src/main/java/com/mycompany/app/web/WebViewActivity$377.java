/*
 * Thread that calls WebClean's clearData with the activity context, the stored flag and false, so
 * the clearing runs off the calling thread.
 */
package com.mycompany.app.web;

class WebViewActivity$377 extends Thread {
   public final WebViewActivity activity;
   public final boolean flag;

   public WebViewActivity$377(WebViewActivity activity, boolean flag) {
      this.activity = activity;
      this.flag = flag;
   }

   @Override
   public final void run() {
      WebClean.getInstance().clearData(this.activity.context, this.flag, false);
   }
}
