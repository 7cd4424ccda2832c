/*
 * Dismiss listener for the preview dialog created in $36; it calls closePreview, so cleanup also
 * runs when the preview is dismissed outside its own actions.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewListVert$41 implements DialogInterface.OnDismissListener {
   public final ImageViewListVert listVert;

   public ImageViewListVert$41(ImageViewListVert listVert) {
      this.listVert = listVert;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      this.listVert.closePreview();
   }
}
