/*
 * Adblock dialog listener. It passes the activity and four of the dialog's values to the static
 * WebViewActivity.applyAdblock: JavaScript enabled, block ads, block popups and reload.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetAdblock;

class WebViewActivity$374
implements DialogSetAdblock.DialogAdsListener {
   public final WebViewActivity activity;

   public WebViewActivity$374(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onAdsChanged(boolean changed, boolean jsEnabled, boolean blockAds, boolean blockPopup, boolean reload, String text) {
      WebViewActivity.applyAdblock(this.activity, jsEnabled, blockAds, blockPopup, reload);
   }
}
