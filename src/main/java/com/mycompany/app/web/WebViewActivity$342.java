/*
 * Receives results from the page image dialog. Opening a URL closes the dialog and loads the URL
 * in a new tab. Finishing closes it, marks image loading done and may show ads. Casting is not
 * supported here.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogLoadImg;

import java.util.List;

class WebViewActivity$342 implements DialogLoadImg.LoadImgListener {
   public final WebViewActivity activity;

   public WebViewActivity$342(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onOpenUrl(String url) {
      int activityState = WebViewActivity.instanceId;
      WebViewActivity activity = this.activity;
      activity.dismissPageImgDialog();
      activity.releasePageImgDialog();
      activity.openNewTab(null, url, true, null);
   }

   @Override
   public final void onFinish(boolean finished) {
      int activityState = WebViewActivity.instanceId;
      WebViewActivity activity = this.activity;
      activity.dismissPageImgDialog();
      activity.releasePageImgDialog();
      // mLoadImgDone is set on every finish; ads need a finished load and mNoAds false.
      activity.mLoadImgDone = true;
      if(finished && !activity.mNoAds) {
         activity.showAds();
      }

   }

   @Override
   public final boolean onCast(String url, List list) {
      // Returning false signals that no cast took place.
      return false;
   }
}
