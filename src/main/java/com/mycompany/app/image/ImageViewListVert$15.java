/*
 * Fallback web-load listener: finishing needs no work, while an error stores the returned path for
 * that index in compress and then reports the failure through onLoadFailed.
 */
package com.mycompany.app.image;

import com.mycompany.app.web.WebLoadWrap;

class ImageViewListVert$15 implements WebLoadWrap.EmgLoadListener {
   public final ImageViewListVert owner;

   public ImageViewListVert$15(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void onLoadFinished() {
   }

   @Override
   public final void onLoadError(int index, String path) {
      if (this.owner.compress != null) {
         this.owner.compress.setEmgPath(index, path);
      }

      // The failure is reported even when compress is null.
      ImageViewListVert.onLoadFailed(this.owner, index);
   }
}
