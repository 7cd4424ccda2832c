/*
 * On a color change, sets changed so the dismiss handler skips its refresh. The new background
 * color and a cover update are applied at once, but only while rootGroup exists.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogSetImage;
import com.mycompany.app.pref.PrefImage;

class ImageViewListVert$30 implements DialogSetImage.ChangedListener {
   public final ImageViewListVert owner;

   public ImageViewListVert$30(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void onChanged() {
      this.owner.changed = true;
      if (this.owner.rootGroup != null) {
         this.owner.rootGroup.setBackgroundColor(PrefImage.mBackColor);
         this.owner.updateCover(false);
      }

   }
}
