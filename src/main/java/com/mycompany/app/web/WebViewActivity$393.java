/*
 * Print-path listener that opens the entered path in a new tab through openNewTab, passing null,
 * the path, true and null.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogPrintPage;

class WebViewActivity$393
implements DialogPrintPage.PathChangeListener {
   public final WebViewActivity activity;

   public WebViewActivity$393(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onNameEntered(String path) {
      int i = WebViewActivity.instanceId;
      this.activity.openNewTab(null, path, true, null);
   }
}
