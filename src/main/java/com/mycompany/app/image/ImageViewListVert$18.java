/*
 * Relays the dismissal of the rotation popup to the owner's onRotateMenuDismiss. The menu argument
 * is not used.
 */
package com.mycompany.app.image;

import android.widget.PopupMenu;

class ImageViewListVert$18 implements PopupMenu.OnDismissListener {
   public final ImageViewListVert owner;

   public ImageViewListVert$18(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void onDismiss(PopupMenu menu) {
      this.owner.onRotateMenuDismiss();
   }
}
