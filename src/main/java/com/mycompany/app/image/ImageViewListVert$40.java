/*
 * Handles actions from the image preview dialog opened in $36. Full view, open and download first
 * close every dialog. Copy puts the URL on the clipboard and leaves the dialogs open.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogPreview;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class ImageViewListVert$40 implements DialogPreview.PreviewListener {
   public final ImageViewListVert listVert;

   public ImageViewListVert$40(ImageViewListVert listVert) {
      this.listVert = listVert;
   }

   @Override
   public final void onFull(String url, boolean flag) {
      // Full view only closes the dialogs; the URL and flag are ignored.
      this.listVert.closeDialogs();
   }

   @Override
   public final void onCopy(String url) {
      MainUtil.copyText(this.listVert.activity, "Copied URL", url, R.string.copied_clipboard);
   }

   @Override
   public final void onShare(String url) {
      // Sharing closes only the preview.
      this.listVert.closePreview();
      MainUtil.shareUrl(this.listVert.activity, url, this.listVert.title);
   }

   @Override
   public final void onOpen(String url, String mimeType) {
      ImageViewListVert listVert = this.listVert;
      listVert.closeDialogs();
      // openItem gets no name, only the URL and the mime type reported by the preview.
      ImageViewListVert.openItem(listVert, url, null, mimeType);
   }

   @Override
   public final void onDown(String url) {
      // The dialogs are closed before the set-down dialog opens, so it is not shown over the
      // preview.
      ImageViewListVert listVert = this.listVert;
      listVert.closeDialogs();
      // The download uses the viewer's own mime type, not one from the preview.
      ImageViewListVert.showSetDown(listVert, url, null, listVert.mimeType);
   }
}
