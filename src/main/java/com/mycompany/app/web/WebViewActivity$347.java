/*
 * When the web grid dialog closes, restores the web view, dismisses and clears mWebGridDialog, and
 * releases the web dialog. It then runs any queued pending task.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$347 implements DialogInterface.OnDismissListener {
   public final WebViewActivity activity;

   public WebViewActivity$347(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      int activityState = WebViewActivity.instanceId;
      WebViewActivity activity = this.activity;
      activity.restoreWebView();
      // Clearing the field after dismiss keeps a stale dialog from being reused.
      if(activity.mWebGridDialog != null) {
         activity.mWebGridDialog.dismiss();
         activity.mWebGridDialog = null;
      }

      activity.releaseWebDialog();
      // The pending task runs only after all the web dialog state has been cleared.
      if(activity.pendingTask != null) {
         activity.runPendingTask();
      }

   }
}
