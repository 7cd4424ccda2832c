/*
 * Deferred show of the owner's right popup. It is skipped if popupRight is null when it runs.
 */
package com.mycompany.app.image;

class ImageViewListVert$22 implements Runnable {
   public final ImageViewListVert owner;

   public ImageViewListVert$22(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      if (this.owner.popupRight != null) {
         this.owner.popupRight.show();
      }
   }
}
