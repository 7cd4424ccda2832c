/*
 * Dismiss listener that dismisses the held cookieDialog and then nulls the field. A repeated
 * callback finds null and skips, and the next request can build a fresh dialog.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

import com.mycompany.app.dialog.DialogSetCookie;

class WebViewActivity$396
implements DialogInterface.OnDismissListener {
   public final WebViewActivity activity;

   public WebViewActivity$396(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      int i = WebViewActivity.instanceId;
      WebViewActivity activity = this.activity;
      DialogSetCookie cookieDialog = activity.cookieDialog;
      if (cookieDialog != null) {
         cookieDialog.dismiss();
         activity.cookieDialog = null;
      }
   }
}
