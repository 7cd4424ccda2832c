/*
 * Dismiss listener that dismisses the held privacyDialog and sets the field to null. The null
 * check makes a repeated callback a no-op and lets a new dialog be built later.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

import com.mycompany.app.dialog.DialogSetPrivacy;

class WebViewActivity$392
implements DialogInterface.OnDismissListener {
   public final WebViewActivity activity;

   public WebViewActivity$392(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      int i = WebViewActivity.instanceId;
      WebViewActivity activity = this.activity;
      DialogSetPrivacy privacyDialog = activity.privacyDialog;
      if (privacyDialog != null) {
         privacyDialog.dismiss();
         activity.privacyDialog = null;
      }
   }
}
