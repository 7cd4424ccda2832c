/*
 * Runs as a background thread that starts the mobile ads SDK for the activity. It does so only
 * when the activity is not destroyed and MainApp.canShowAds allows ads for its context.
 */
package com.mycompany.app.web;

import com.google.android.gms.ads.MobileAds;
import com.mycompany.app.main.MainApp;

class WebViewActivity$333 extends Thread {
   public final WebViewActivity activity;

   public WebViewActivity$333(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      if(!(this.activity.destroyed)) {
         if(MainApp.canShowAds(this.activity.context)) {
            // Completion is reported to an AdInitCompleteListener that holds this thread.
            MobileAds.initialize(this.activity, new AdInitCompleteListener(this));
         }
      }
   }
}
