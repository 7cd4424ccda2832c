/*
 * Adblock dialog listener for the current page, which does nothing when webView is null.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetAdblock;

class WebViewActivity$380
implements DialogSetAdblock.DialogAdsListener {
   public final WebViewActivity activity;

   public WebViewActivity$380(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onAdsChanged(boolean changed, boolean jsEnabled, boolean blockAds, boolean blockPopup, boolean reload, String text) {
      WebViewActivity activity = this.activity;
      WebNestView webView = activity.webView;
      if (webView != null) {
         // The two steps are independent. JavaScript is switched only when changed is true, and
         // the page reloads only when reload is true, so a change without a reload takes effect on
         // the next load.
         if (changed) {
            webView.setEnableJs(jsEnabled);
         }

         if (reload) {
            activity.reloadPage();
         }
      }
   }
}
