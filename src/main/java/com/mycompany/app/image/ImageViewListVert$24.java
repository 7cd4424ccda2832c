/*
 * On dialog dismiss, notifies the owner and then consumes changed. A set flag is cleared with no
 * refresh, while a clear flag leads to updateView(true).
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewListVert$24 implements DialogInterface.OnDismissListener {
   public final ImageViewListVert owner;

   public ImageViewListVert$24(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      this.owner.onSetDialogDismiss();
      if (this.owner.changed) {
         this.owner.changed = false;
      } else {
         this.owner.updateView(true);
      }
   }
}
