/*
 * Any touch on the guide frame turns off the crop guide preference, saving it only if it was still
 * on, and starts fading the frame out.
 */
package com.mycompany.app.image;

import android.view.MotionEvent;
import android.view.View;

import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSet;

class ImageViewListVert$27 implements View.OnTouchListener {
   public final ImageViewListVert owner;

   public ImageViewListVert$27(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      if (PrefPdf.mGuideCrop) {
         PrefPdf.mGuideCrop = false;
         PrefSet.saveBoolean(7, this.owner.activity, "mGuideCrop", false);
      }

      if (this.owner.guideFrame != null) {
         this.owner.guideFrame.showFrame(false);
      }

      // Returning false leaves the touch unconsumed by this listener, so normal handling of the
      // event goes on.
      return false;
   }
}
