/*
 * Receives the download dialog's choices for the viewer. It can queue a download through the app,
 * open the URL in another app, open the download settings or show an image preview. No web view is
 * supplied, and album downloads are ignored.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.dialog.DialogPreview;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebNestView;

class ImageViewListVert$36 implements DialogDownUrl.DownUrlListener {
   public final ImageViewListVert listVert;

   public ImageViewListVert$36(ImageViewListVert listVert) {
      this.listVert = listVert;
   }

   @Override
   public final WebNestView getWebView() {
      return null;
   }

   @Override
   public final void onDownAlbum(String url, String mimeType) {
   }

   @Override
   public final void onDownUrl(String url, MainUri.UriItem item, int index, boolean flag, String text, String text2) {
      ImageViewListVert listVert = this.listVert;
      // The dialog is closed first, even when item is null and nothing is downloaded.
      listVert.closeDownUrl();
      if (item != null) {
         MainApp app = MainApp.getApp(listVert.context);
         // Without the app object the download cannot be queued, so only a failure toast is shown.
         if (app == null) {
            MainUtil.showToast(listVert.context, R.string.down_fail);
         } else {
            // With no activity the method returns without starting a download.
            if (listVert.activity == null) {
               return;
            }

            // onDownStart runs before the item is added to the download list.
            listVert.activity.onDownStart();
            app.startDown(url, listVert.referer, item, false);
         }

      }
   }

   @Override
   public final void onDownOther(String url, String mimeType) {
      ImageViewListVert listVert = this.listVert;
      listVert.closeDownUrl();
      MainUtil.openWithApp(listVert.activity, url, mimeType);
   }

   @Override
   public final void onDownSetting(String url, String name, String mimeType) {
      ImageViewListVert listVert = this.listVert;
      // The dialog is closed before the settings dialog opens, so the two dialogs are never
      // stacked.
      listVert.closeDownUrl();
      ImageViewListVert.showSetDown(listVert, url, name, mimeType);
   }

   @Override
   public final void onDownClick(String url, String name, String mimeType, boolean flag) {
      // Unlike the other callbacks, this one leaves the download dialog open and adds a preview on
      // top.
      ImageViewListVert listVert = this.listVert;
      if (listVert.activity != null) {
         // A preview opens only when none exists, so repeated clicks do not stack preview dialogs.
         if (listVert.previewDialog == null) {
            listVert.closePreview();
            listVert.hideControls(true);
            listVert.previewDialog = new DialogPreview(listVert.activity, url, listVert.referer, null, "image/*", new ImageViewListVert$40(listVert));
            listVert.previewDialog.setOnDismissListener(new ImageViewListVert$41(listVert));
         }
      }
   }
}
