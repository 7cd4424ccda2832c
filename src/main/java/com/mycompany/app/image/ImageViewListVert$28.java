/*
 * A click on the guide container acts like a touch on the frame. It clears and saves the
 * preference if still set, then fades the frame out, and $26 removes the frame when the fade ends.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSet;

class ImageViewListVert$28 implements View.OnClickListener {
   public final ImageViewListVert owner;

   public ImageViewListVert$28(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      if (PrefPdf.mGuideCrop) {
         PrefPdf.mGuideCrop = false;
         PrefSet.saveBoolean(7, this.owner.activity, "mGuideCrop", false);
      }

      if (this.owner.guideFrame != null) {
         this.owner.guideFrame.showFrame(false);
      }
   }
}
