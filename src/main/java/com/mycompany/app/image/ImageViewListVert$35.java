/*
 * Worker thread that works out a mime type from the URL's file name and posts the result to the
 * control view, where $35$1 opens the download dialog. Archive names leave the mime type null;
 * other names get "image/" followed by whatever getFileExtension returns.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.main.MainUtil;

class ImageViewListVert$35 extends Thread {
   public final ImageViewListVert listVert;
   public final String url;

   public ImageViewListVert$35(ImageViewListVert listVert, String url) {
      this.listVert = listVert;
      this.url = url;
   }

   @Override
   public final void run() {
      String url = this.url;
      String mimeType = null;
      boolean isArchive = Compress.isCompressFile(MainUtil.getFileName(url, null, null));
      ImageViewListVert listVert = this.listVert;
      // archives get no image mime type
      if (!isArchive) {
         String referer = listVert.referer;
         mimeType = "image/" + MainUtil.getFileExtension(url);
      }

      View view = listVert.control;
      // If the control view is already gone, nothing is posted and no dialog opens.
      if (view == null) {
         return;
      }

      view.post(new ImageViewListVert$35$1(this, mimeType));
   }
}
