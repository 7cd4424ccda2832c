/*
 * Fade listener for the guide frame. When a fade ends hidden, the frame is released, removed from
 * rootGroup and cleared, so a later run of $16 can create a new one. The other callbacks do
 * nothing.
 */
package com.mycompany.app.image;

import com.mycompany.app.view.MyFadeListener;

class ImageViewListVert$26 implements MyFadeListener {
   public final ImageViewListVert owner;

   public ImageViewListVert$26(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void onFadeEnd(boolean shown) {
      if (!shown) {
         if (this.owner.guideFrame != null && this.owner.rootGroup != null) {
            this.owner.guideFrame.release();
            this.owner.rootGroup.removeView(this.owner.guideFrame);
            this.owner.guideFrame = null;
         }

      }
   }

   @Override
   public final void onFadeChanged(boolean show, boolean animate) {
   }

   @Override
   public final void onFadeCancel() {
   }
}
