/*
 * Listener called when the user shows the dialog. It runs the activity's queued pendingTask if
 * there is one, and otherwise returns without doing anything.
 */
package com.mycompany.app.web;

import com.mycompany.app.view.MyDialogBottom;

class WebViewActivity$390
implements MyDialogBottom.UserShowListener {
   public final WebViewActivity activity;

   public WebViewActivity$390(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onUserShow() {
      WebViewActivity activity = this.activity;
      if (activity.pendingTask != null) {
         activity.runPendingTask();
      }

   }
}
