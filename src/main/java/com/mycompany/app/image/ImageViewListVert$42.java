/*
 * On a config change it sets the viewer's changed flag and reloads with true. Dismiss listeners
 * that check this flag, such as $33 and $43, then skip one updateView call.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogImageType;

class ImageViewListVert$42 implements DialogImageType.ImageTypeDialogListener {
   public final ImageViewListVert listVert;

   public ImageViewListVert$42(ImageViewListVert listVert) {
      this.listVert = listVert;
   }

   @Override
   public final void onConfigChanged() {
      ImageViewListVert listVert = this.listVert;
      listVert.changed = true;
      listVert.reloadPage(true);
   }
}
