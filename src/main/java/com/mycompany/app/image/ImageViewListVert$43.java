/*
 * On dismiss, calls closeSetImage, then either consumes the changed flag set by a config change
 * such as in $42 or refreshes with updateView(true).
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewListVert$43 implements DialogInterface.OnDismissListener {
   public final ImageViewListVert listVert;

   public ImageViewListVert$43(ImageViewListVert listVert) {
      this.listVert = listVert;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      ImageViewListVert listVert = this.listVert;
      listVert.closeSetImage();
      if (listVert.changed) {
         // Resetting the flag means the skip happens only once, so a later dismiss redraws again.
         listVert.changed = false;
      } else {
         listVert.updateView(true);
      }

   }
}
