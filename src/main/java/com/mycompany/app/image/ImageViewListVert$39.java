/*
 * Dismiss listener that calls closeSetDown on the viewer, so its set-down cleanup runs whenever
 * the attached dialog is dismissed.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewListVert$39 implements DialogInterface.OnDismissListener {
   public final ImageViewListVert listVert;

   public ImageViewListVert$39(ImageViewListVert listVert) {
      this.listVert = listVert;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      this.listVert.closeSetDown();
   }
}
