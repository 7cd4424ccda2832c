/*
 * Runs on the UI thread as the second half of the download-link flow, after $35 has worked out the
 * mime type off the UI thread. It hides the cover and, when an activity exists and no other dialog
 * is shown, opens a download dialog for the URL.
 */
package com.mycompany.app.image;

import android.webkit.URLUtil;

import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class ImageViewListVert$35$1 implements Runnable {
   public final ImageViewListVert$35 thread;
   public final String mimeType;

   public ImageViewListVert$35$1(ImageViewListVert$35 thread, String mimeType) {
      this.thread = thread;
      this.mimeType = mimeType;
   }

   @Override
   public final void run() {
      ImageViewListVert$35 thread = this.thread;
      // Runs on the UI thread, posted by the worker thread. It does nothing once the loading cover is
      // gone.
      if (thread.listVert.blankCover != null) {
         thread.listVert.blankCover.hide(true);
         String url = thread.url;
         String mimeType = this.mimeType;
         ImageViewListVert listVert = thread.listVert;
         if (listVert.activity != null) {
            if (!listVert.isDialogShown()) {
               // Any earlier download dialog and the controls are closed first, so only this
               // dialog is on screen.
               listVert.closeDownUrl();
               listVert.hideControls(true);
               // Only network URLs can be downloaded; any other URL gets an invalid-path toast and
               // no dialog.
               if (!URLUtil.isNetworkUrl(url)) {
                  MainUtil.showToast(listVert.context, R.string.invalid_path);
               } else {
                  // downStarted and dialog mode are set before the dialog is built, and mimeType
                  // may be null for archives. $36 receives the dialog's choices and $37 runs
                  // closeDownUrl on dismiss.
                  listVert.downStarted = true;
                  MainUtil.setDialogMode(listVert.activity, true);
                  listVert.downUrlDialog = new DialogDownUrl(listVert.activity, url, listVert.referer, null, null, mimeType, 0L, 4, 0, null, null, false, false, new ImageViewListVert$36(listVert));
                  listVert.downUrlDialog.setOnDismissListener(new ImageViewListVert$37(listVert));
               }
            }
         }
      }
   }
}
