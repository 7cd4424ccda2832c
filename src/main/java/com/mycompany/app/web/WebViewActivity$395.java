/*
 * Settings-apply listener that pushes PrefWeb.pageSetting, PrefWeb.viewSetting and
 * PrefSync.secretMode into the current webView. The preference values are read when onApply runs,
 * and nothing happens if webView is null.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetFull;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;

class WebViewActivity$395
implements DialogSetFull.DialogApplyListener {
   public final WebViewActivity activity;

   public WebViewActivity$395(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onApply() {
      WebNestView webView = this.activity.webView;
      if (webView != null) {
         webView.applySettings(PrefWeb.pageSetting, PrefWeb.viewSetting, PrefSync.secretMode);
      }
   }
}
