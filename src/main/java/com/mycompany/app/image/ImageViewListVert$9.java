/*
 * Dismiss listener that calls closeEditDialog, so the viewer's edit-dialog cleanup runs whenever
 * the attached dialog is dismissed.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewListVert$9 implements DialogInterface.OnDismissListener {
   public final ImageViewListVert listVert;

   public ImageViewListVert$9(ImageViewListVert listVert) {
      this.listVert = listVert;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      this.listVert.closeEditDialog();
   }
}
