/*
 * Click handler that toggles the owner's menu. The click is ignored while either the busy field or
 * isBusy() is true.
 */
package com.mycompany.app.image;

import android.view.View;

class ImageViewListVert$3 implements View.OnClickListener {
   public final ImageViewListVert owner;

   public ImageViewListVert$3(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      if (!this.owner.busy && !this.owner.isBusy()) {
         this.owner.toggleMenu(true);
      }
   }
}
