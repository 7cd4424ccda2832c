/*
 * On dismiss, closes and clears any capture dialog, then calls updateView(false) and resets the
 * system UI, passing the negation of isFullMode() as the third argument.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

import com.mycompany.app.main.MainUtil;

class ImageViewListVert$34 implements DialogInterface.OnDismissListener {
   public final ImageViewListVert listVert;

   public ImageViewListVert$34(ImageViewListVert listVert) {
      this.listVert = listVert;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      ImageViewListVert listVert = this.listVert;
      if (listVert.captureDialog != null) {
         listVert.captureDialog.dismiss();
         // Clearing the field stops later null checks from dismissing a closed dialog again.
         listVert.captureDialog = null;
      }

      listVert.updateView(false);
      MainUtil.setSystemUi(listVert.window, false, listVert.isFullMode() ^ true, true, false);
   }
}
