/*
 * Dismiss listener that sends every dismissal to the activity's dismissSetRead, the same cleanup
 * the read-settings listener runs before it loads a URL.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$383
implements DialogInterface.OnDismissListener {
   public final WebViewActivity activity;

   public WebViewActivity$383(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      int i = WebViewActivity.instanceId;
      this.activity.dismissSetRead();
   }
}
