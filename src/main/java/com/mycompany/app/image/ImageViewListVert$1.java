/*
 * Keeps the owner window's system bars matched to the viewer's own hidden-bars state whenever the
 * platform reports a system UI visibility change. Nothing happens once window is null.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.main.MainUtil;

class ImageViewListVert$1 implements View.OnSystemUiVisibilityChangeListener {
   public final ImageViewListVert owner;

   public ImageViewListVert$1(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void onSystemUiVisibilityChange(int visibility) {
      if (this.owner.window != null) {
         // 4: fullscreen flag
         if ((visibility & 4) == 4) {
            if (this.owner.isBarsHidden()) {
               // When the fullscreen bit is set and the bars should be hidden, the second flag is
               // passed as the negation of isNavHidden.
               MainUtil.setSystemUi(this.owner.window, false, this.owner.isNavHidden() ^ true, true, false);
            }
         } else if (!this.owner.isBarsHidden()) {
            MainUtil.setSystemUi(this.owner.window, false, false, true, false);
         }

      }
   }
}
