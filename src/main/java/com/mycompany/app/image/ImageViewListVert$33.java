/*
 * Handles dismissal of a dialog in the viewer; once the viewer is released it does nothing.
 * Otherwise it closes the load dialog, flags any running book task as cancelled and drops it.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewListVert$33 implements DialogInterface.OnDismissListener {
   public final ImageViewListVert listVert;

   public ImageViewListVert$33(ImageViewListVert listVert) {
      this.listVert = listVert;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      ImageViewListVert listVert = this.listVert;
      if (!listVert.released) {
         listVert.closeLoadDialog();
         if (listVert.bookTask != null) {
            listVert.bookTask.cancelled = true;
         }

         listVert.bookTask = null;
         // A true changed flag is consumed here and skips one updateView call; otherwise the view
         // is redrawn with false.
         if (listVert.changed) {
            listVert.changed = false;
         } else {
            listVert.updateView(false);
         }

      }
   }
}
