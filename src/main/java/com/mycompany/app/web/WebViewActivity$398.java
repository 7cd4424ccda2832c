/*
 * Dismiss listener that dismisses the held scrFilDialog and then clears the field. The null check
 * makes repeated callbacks harmless and allows a new dialog later.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

import com.mycompany.app.dialog.DialogSetScrFil;

class WebViewActivity$398
implements DialogInterface.OnDismissListener {
   public final WebViewActivity activity;

   public WebViewActivity$398(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      int i = WebViewActivity.instanceId;
      WebViewActivity activity = this.activity;
      DialogSetScrFil scrFilDialog = activity.scrFilDialog;
      if (scrFilDialog != null) {
         scrFilDialog.dismiss();
         activity.scrFilDialog = null;
      }
   }
}
