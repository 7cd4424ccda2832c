/*
 * Edit-text dialog listener. Apply stores the text as inputText, closes the edit dialog and calls
 * reloadPage(false); cancel calls cancelInput and then updateInput(false, true).
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogEditText;

class ImageViewListVert$8 implements DialogEditText.EditTextListener {
   public final ImageViewListVert listVert;

   public ImageViewListVert$8(ImageViewListVert listVert) {
      this.listVert = listVert;
   }

   @Override
   public final void onApply(String text) {
      ImageViewListVert listVert = this.listVert;
      // The text is stored before the dialog closes and the page reloads, so the reload runs after
      // inputText is set.
      listVert.inputText = text;
      listVert.closeEditDialog();
      this.listVert.reloadPage(false);
   }

   @Override
   public final void onCancel() {
      ImageViewListVert listVert = this.listVert;
      ImageViewListVert.cancelInput(listVert);
      ImageViewListVert.updateInput(listVert, false, true);
   }
}
