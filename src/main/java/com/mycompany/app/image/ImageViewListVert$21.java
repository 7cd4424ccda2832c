/*
 * Relays the dismissal of the reverse-order popup to the owner's onReverseMenuDismiss. The menu
 * argument is not used.
 */
package com.mycompany.app.image;

import android.widget.PopupMenu;

class ImageViewListVert$21 implements PopupMenu.OnDismissListener {
   public final ImageViewListVert owner;

   public ImageViewListVert$21(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void onDismiss(PopupMenu menu) {
      this.owner.onReverseMenuDismiss();
   }
}
