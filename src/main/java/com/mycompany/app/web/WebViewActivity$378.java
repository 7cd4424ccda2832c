/*
 * Desktop-mode listener that copies the reported isDesktop value into the activity's field.
 * Nothing is reloaded or redrawn here.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetDesk;

class WebViewActivity$378
implements DialogSetDesk.SetDeskListener {
   public final WebViewActivity activity;

   public WebViewActivity$378(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onChanged(boolean isDesktop) {
      this.activity.isDesktop = isDesktop;
   }
}
