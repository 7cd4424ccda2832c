/*
 * Forwards each image size change from the grid to the dialog's updateImageSize, ignoring the view
 * and the reported width and height.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.image.ImageSizeListener;

class DialogTabMini$TabGrid$7 implements ImageSizeListener {
   public final DialogTabMini.TabGrid grid;

   public DialogTabMini$TabGrid$7(DialogTabMini.TabGrid grid) {
      this.grid = grid;
   }

   @Override
   public final void onImageSizeChanged(View view, int width, int height) {
      this.grid.dialog.updateImageSize();
   }
}
