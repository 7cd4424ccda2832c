/*
 * Dismiss listener for the source-view dialog.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

import com.mycompany.app.dialog.DialogViewSrc;

class WebViewActivity$389
implements DialogInterface.OnDismissListener {
   public final WebViewActivity activity;

   public WebViewActivity$389(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      int i = WebViewActivity.instanceId;
      WebViewActivity activity = this.activity;
      // stopViewSrc runs before the dialog is dismissed and its field cleared. After that, any
      // queued pendingTask runs, so that task sees viewSrcDialog as null.
      activity.stopViewSrc();
      DialogViewSrc srcDialog = activity.viewSrcDialog;
      if (srcDialog != null) {
         srcDialog.dismiss();
         activity.viewSrcDialog = null;
      }

      if (activity.pendingTask != null) {
         activity.runPendingTask();
      }

   }
}
