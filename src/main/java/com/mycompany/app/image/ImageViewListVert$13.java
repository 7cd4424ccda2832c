/*
 * Hides the controls first, then decodes a bitmap from the path compress gives for curIndex. That
 * bitmap, the path and the referer go to gifView, together with a $13$1 bound to the same path.
 */
package com.mycompany.app.image;

import android.graphics.Bitmap;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.main.MainUtil;

/**
 * Starts GIF playback for curIndex, passing animate through to loadGif.
 */
class ImageViewListVert$13 implements Runnable {
   public final ImageViewListVert owner;
   public final boolean animate;

   public ImageViewListVert$13(ImageViewListVert owner, boolean animate) {
      this.owner = owner;
      this.animate = animate;
   }

   @Override
   public final void run() {
      // Skipped when gifView or compress is null, so no controls are hidden without a load.
      if (this.owner.gifView != null && this.owner.compress != null) {
         // The controls stay hidden until onGifLoad reports success.
         this.owner.hideControls(true);
         String path = this.owner.compress.getPath(this.owner.curIndex);
         // The size cap depends on whether sourceType is 2.
         int size = MainUtil.getMaxImageSize(this.owner.context, this.owner.sourceType == 2);
         Bitmap bitmap = Compress.decodeBitmap(path, size, false);
         this.owner.gifView.loadGif(this.owner.context, path, this.owner.referer, bitmap, this.animate, new ImageViewListVert$13$1(this, path));
      }
   }
}
