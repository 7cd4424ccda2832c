/*
 * Click listener that toggles the viewer's controls. If the fade layout is showing, it hides that
 * layout with both flags true and hides the controls; otherwise it shows them. While fadeLayout is
 * null a click does nothing.
 */
package com.mycompany.app.image;

import android.view.View;

class ImageViewListVert$4 implements View.OnClickListener {
   public final ImageViewListVert listVert;

   public ImageViewListVert$4(ImageViewListVert listVert) {
      this.listVert = listVert;
   }

   @Override
   public final void onClick(View view) {
      ImageViewListVert listVert = this.listVert;
      if (listVert.fadeLayout != null) {
         if (listVert.fadeLayout.isFadeShown()) {
            if (listVert.fadeLayout != null) {
               listVert.fadeLayout.hide(true, true);
            }

            listVert.hideControls(true);
         } else {
            listVert.showControls();
         }
      }
   }
}
