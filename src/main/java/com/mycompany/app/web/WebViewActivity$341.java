/*
 * When the cast image dialog is dismissed, resets mImgDialogType to 0, then dismisses and releases
 * the dialog.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$341 implements DialogInterface.OnDismissListener {
   public final WebViewActivity activity;

   public WebViewActivity$341(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      WebViewActivity activity = this.activity;
      activity.mImgDialogType = 0;
      activity.dismissCastImgDialog();
      activity.releaseCastImgDialog();
   }
}
