/*
 * Deferred show of the owner's left popup. It does nothing if popupLeft is null when it runs.
 */
package com.mycompany.app.image;

class ImageViewListVert$19 implements Runnable {
   public final ImageViewListVert owner;

   public ImageViewListVert$19(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      if (this.owner.popupLeft != null) {
         this.owner.popupLeft.show();
      }
   }
}
