/*
 * Receives results from the cast image dialog. Opening a URL closes the dialog and loads the URL
 * in a new tab. Finishing closes the dialog, marks image loading done and may show ads. Casting
 * sends the media to a connected session, opens the expanded controls, and passes the opening
 * through the ads path once the stored count reaches 50.
 */
package com.mycompany.app.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;

import com.mycompany.app.cast.CastLocal;
import com.mycompany.app.cast.CastUtil;
import com.mycompany.app.cast.ExpandedControlsActivity;
import com.mycompany.app.dialog.DialogLoadImg;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.soulbrowser.R;

import java.util.List;

class WebViewActivity$340 implements DialogLoadImg.LoadImgListener {
   public final WebViewActivity activity;

   public WebViewActivity$340(WebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onOpenUrl(String url) {
      int activityState = WebViewActivity.instanceId;
      WebViewActivity activity = this.activity;
      // The dialog is dismissed and released before the new tab opens.
      activity.dismissCastImgDialog();
      activity.releaseCastImgDialog();
      activity.openNewTab(null, url, true, null);
   }

   @Override
   public final void onFinish(boolean finished) {
      int activityState = WebViewActivity.instanceId;
      WebViewActivity activity = this.activity;
      activity.dismissCastImgDialog();
      activity.releaseCastImgDialog();
      // mLoadImgDone is set whether or not finished is true; ads are shown only for a finished
      // load when mNoAds is false.
      activity.mLoadImgDone = true;
      if(finished && !activity.mNoAds) {
         activity.showAds();
      }

   }

   @Override
   public final boolean onCast(String url, List list) {
      WebViewActivity activity = this.activity;
      // Returns false without a session or when it is not connected. The dialog then stays open.
      if(activity.castSession != null && activity.castSession.isConnected()) {
         if(activity.castSession != null) {
            // A local file is served to the receiver from this device; without an address it can't be cast.
            if(url != null && (url.startsWith("/") || URLUtil.isFileUrl(url) || URLUtil.isContentUrl(url))) {
               CastLocal local = CastLocal.getInstance();
               // If the local server does not start, url becomes null. A file URL is reduced to
               // its path, and a plain path or content URL is passed unchanged.
               url = local.start(activity.context) ? local.getCacheUrl(URLUtil.isFileUrl(url) ? Uri.parse(url).getPath() : url, null) : null;
            }
            // Casting starts at index 0 of the list, using the page title and the session's remote
            // media client.
            if(CastUtil.startCast(activity.context, activity.pageTitle, list, 0, url, activity.castSession.getRemoteMediaClient())) {
               activity.mCastStarted = true;
               Intent intent = new Intent(activity.context, ExpandedControlsActivity.class);
               // Below 50, the count is increased and saved, and the controls open directly. For
               // example, at 49 the count becomes 50, so the next successful cast goes through the
               // ads path.
               if(PrefMain.mShowAdsCast < 50) {
                  int count = PrefMain.mShowAdsCast + 1;
                  PrefMain.mShowAdsCast = count;
                  PrefSet.saveInt(activity.context, 5, count, "mShowAdsCast");
                  activity.startActivity(intent);
               } else {
                  // Ads are prepared on every pass through this branch, but shown only when mNoAds
                  // is false; the controls then open through startActivityAfterAds.
                  activity.prepareAds();
                  if(!activity.mNoAds) {
                     activity.showAds();
                  }

                  activity.startActivityAfterAds(17, intent);
               }
            } else {
               MainUtil.showToast(activity, R.string.play_error);
            }
         }

         // After any attempt on a connected session, whether or not it succeeded, the dialog is
         // closed and true tells the caller the cast was handled.
         activity.dismissCastImgDialog();
         activity.releaseCastImgDialog();
         activity.mLoadImgDone = true;
         return true;
      } else {
         return false;
      }
   }
}
