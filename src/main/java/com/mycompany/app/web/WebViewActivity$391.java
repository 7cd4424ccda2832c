/*
 * Privacy dialog listener that refreshes the tab display by calling updateTabs(false) whenever
 * tabs are reported deleted.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetPrivacy;

class WebViewActivity$391
implements DialogSetPrivacy.TabDeletedListener {
   public final WebViewActivity activity;

   public WebViewActivity$391(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onDeleted() {
      int i = WebViewActivity.instanceId;
      this.activity.updateTabs(false);
   }
}
