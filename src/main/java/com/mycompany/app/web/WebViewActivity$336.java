/*
 * When the user shows a bottom dialog, runs the activity's pending task if one is queued.
 */
package com.mycompany.app.web;

import com.mycompany.app.view.MyDialogBottom;

class WebViewActivity$336 implements MyDialogBottom.UserShowListener {
   public final WebViewActivity activity;

   public WebViewActivity$336(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onUserShow() {
      if(this.activity.pendingTask != null) {
         this.activity.runPendingTask();
      }

   }
}
