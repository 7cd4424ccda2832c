/*
 * Relays the dismissal of the font dialog to the owner's onFontDismiss. The dialog argument is not
 * used.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewListVert$29 implements DialogInterface.OnDismissListener {
   public final ImageViewListVert owner;

   public ImageViewListVert$29(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      this.owner.onFontDismiss();
   }
}
