/*
 * Dismiss listener that dismisses the activity's useTtsDialog, if one is held, and then sets the
 * field to null. A second call finds null and does nothing, and later code can build a fresh
 * dialog.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

import com.mycompany.app.dialog.DialogSetUseTts;

class WebViewActivity$373
implements DialogInterface.OnDismissListener {
   public final WebViewActivity activity;

   public WebViewActivity$373(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      int i = WebViewActivity.instanceId;
      WebViewActivity activity = this.activity;
      DialogSetUseTts ttsDialog = activity.useTtsDialog;
      if (ttsDialog != null) {
         ttsDialog.dismiss();
         activity.useTtsDialog = null;
      }
   }
}
