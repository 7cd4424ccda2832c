package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogSetImage;

class ImageViewListVert$42 implements DialogSetImage.ChangedListener {
   public final ImageViewListVert listVert;

   public ImageViewListVert$42(ImageViewListVert listVert) {
      this.listVert = listVert;
   }

   @Override
   public final void onChanged() {
      ImageViewListVert listVert = this.listVert;
      // Set before the reload so the dismiss handler skips a second refresh.
      listVert.imageChanged = true;
      listVert.reloadImage(false);
   }
}
