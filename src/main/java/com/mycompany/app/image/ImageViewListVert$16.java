/*
 * Hides the controls and, while the crop guide preference is on, inflates the guide layout off the
 * main thread. $25 then finishes attaching it.
 */
package com.mycompany.app.image;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.soulbrowser.R;

class ImageViewListVert$16 implements Runnable {
   public final ImageViewListVert owner;

   public ImageViewListVert$16(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.hideControls(true);
      if (PrefPdf.mGuideCrop) {
         // Inflation starts only if no guide frame exists and rootGroup is present. $25 checks
         // both again when inflation ends.
         if (this.owner.guideFrame == null && this.owner.rootGroup != null) {
            (new AsyncLayoutInflater(this.owner.context)).inflate(R.layout.guide_noti_layout, this.owner.rootGroup, new ImageViewListVert$25(this.owner));
         }
      }
   }
}
