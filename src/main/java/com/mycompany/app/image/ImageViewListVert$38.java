package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.main.MainUtil;

/**
 * Starts the download from the name and folder picked in the dialog, plus the URL and mime type
 * captured when it opened.
 */
class ImageViewListVert$38 implements DialogSetDown.SetDownListener {
   public final ImageViewListVert listVert;
   public final String fileName;
   public final String downUrl;
   public final String mimeType;

   public ImageViewListVert$38(ImageViewListVert listVert, String fileName, String downUrl, String mimeType) {
      this.listVert = listVert;
      this.fileName = fileName;
      this.downUrl = downUrl;
      this.mimeType = mimeType;
   }

   @Override
   public final void onSetDown(String text, String text2, String text3) {
      ImageViewListVert listVert = this.listVert;
      MainUtil.startDownload(listVert.activity, text2, text3, this.fileName, listVert.referer, text, this.mimeType);
   }
}
