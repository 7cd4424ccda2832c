/*
 * Shows the collected video list in a DialogVideoList. The activity's list and index are taken and
 * reset before the dialog is built. The dialog gets a WebViewActivity$355 listener and a
 * WebViewActivity$356 dismiss listener. In every case run ends by clearing mVideoDirect and
 * mVideoLoading.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogVideoList;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;

class WebViewActivity$354$1 implements Runnable {
   public final WebViewActivity$354 parent;

   public WebViewActivity$354$1(WebViewActivity$354 parent) {
      this.parent = parent;
   }

   @Override
   public final void run() {
      WebViewActivity activity = this.parent.activity;
      // mVideoDirect is read first because it is cleared at the end, whether or not a dialog is
      // shown.
      boolean direct = activity.mVideoDirect;
      // Nothing is shown when there is no webView, the activity is paused or another dialog is up.
      // In those cases mVideoList stays as it was.
      if(activity.webView != null && !activity.isPaused) {
         if(!activity.isDialogShown()) {
            // Any earlier video list dialog is closed before a new one is built.
            activity.closeVideoListDialog();
            ArrayList list = activity.mVideoList;
            int index = activity.mVideoIndex;
            // Resetting the list to null and the index to 0 means a later request starts from an
            // empty collection.
            activity.mVideoList = null;
            activity.mVideoIndex = 0;
            if(list != null && !list.isEmpty()) {
               // While a custom view is on screen, it is marked hidden and full screen is turned
               // on before the dialog appears.
               if(activity.customView != null) {
                  activity.mFullViewHidden = true;
                  MainUtil.setFullScreen(activity, true);
               }

               activity.mVideoListDialog = new DialogVideoList(activity, activity.currentUrl, list, index, direct, new WebViewActivity$355(activity));
               activity.mVideoListDialog.setOnDismissListener(new WebViewActivity$356(activity));
            } else {
               // A null or empty list shows a toast instead of the dialog.
               MainUtil.showToast(activity, R.string.no_down_video);
            }
         }
      }

      activity = this.parent.activity;
      activity.mVideoDirect = false;
      activity.mVideoLoading = false;
   }
}
