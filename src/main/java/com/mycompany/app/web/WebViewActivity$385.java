/*
 * Dismiss listener for the read-view dialog. It runs dismissViewRead, then any queued pendingTask,
 * and only then onReadClosed, so the queued task runs before the close handling.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$385
implements DialogInterface.OnDismissListener {
   public final WebViewActivity activity;

   public WebViewActivity$385(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      int i = WebViewActivity.instanceId;
      WebViewActivity activity = this.activity;
      activity.dismissViewRead();
      if (activity.pendingTask != null) {
         activity.runPendingTask();
      }

      activity.onReadClosed();
   }
}
