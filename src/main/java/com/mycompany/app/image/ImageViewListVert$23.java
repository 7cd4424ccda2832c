/*
 * On an image settings change, sets the shared changed flag, which dismiss handlers such as $24
 * read, and then reloads the page.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogSetImage;

class ImageViewListVert$23 implements DialogSetImage.ChangedListener {
   public final ImageViewListVert owner;

   public ImageViewListVert$23(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void onChanged() {
      this.owner.changed = true;
      this.owner.reloadPage(true);
   }
}
