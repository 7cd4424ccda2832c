/*
 * Dismiss listener for the download dialog opened in $35$1; it calls closeDownUrl, so the viewer's
 * cleanup runs however the dialog is dismissed.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewListVert$37 implements DialogInterface.OnDismissListener {
   public final ImageViewListVert listVert;

   public ImageViewListVert$37(ImageViewListVert listVert) {
      this.listVert = listVert;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      this.listVert.closeDownUrl();
   }
}
