/*
 * When the dialog in mWebEmgDialog closes, restores the web view, dismisses and clears that
 * dialog, and releases the web dialog. It then runs any queued pending task.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$350 implements DialogInterface.OnDismissListener {
   public final WebViewActivity activity;

   public WebViewActivity$350(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      int activityState = WebViewActivity.instanceId;
      WebViewActivity activity = this.activity;
      activity.restoreWebView();
      // Clearing the field after dismiss keeps a stale dialog from being reused.
      if(activity.mWebEmgDialog != null) {
         activity.mWebEmgDialog.dismiss();
         activity.mWebEmgDialog = null;
      }

      activity.releaseWebDialog();
      if(activity.pendingTask != null) {
         activity.runPendingTask();
      }

   }
}
