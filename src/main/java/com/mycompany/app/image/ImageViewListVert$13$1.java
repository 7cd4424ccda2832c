/*
 * GIF callbacks bound to one path. They tear down the GIF view on close, restore the controls or
 * reset after loading, and supply a still preview decoded from that path.
 */
package com.mycompany.app.image;

import android.graphics.Bitmap;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.view.MyImageView;

class ImageViewListVert$13$1 implements ImageGifView.GifListener {
   public final ImageViewListVert$13 parent;
   public final String path;

   public ImageViewListVert$13$1(ImageViewListVert$13 parent, String path) {
      this.parent = parent;
      this.path = path;
   }

   @Override
   public final void onGifClose() {
      // The null check makes a repeated close harmless. The field is cleared after removal so a
      // later run of $13 finds no view.
      if (this.parent.owner.gifView != null) {
         this.parent.owner.gifView.release();
         if (this.parent.owner.rootGroup != null) {
            this.parent.owner.rootGroup.removeView(this.parent.owner.gifView);
         }

         this.parent.owner.gifView = null;
      }
   }

   @Override
   public final void onGifLoad(boolean success) {
      // On success the controls that $13 hid are shown again. On failure resetGif is called
      // instead and the controls are left as they are.
      if (success) {
         this.parent.owner.hideControls(false);
      } else {
         this.parent.owner.resetGif();
      }
   }

   @Override
   public final void onGifPreview(MyImageView view) {
      if (view != null && this.parent.owner.compress != null) {
         // The preview uses the same size cap as $13 but passes true as the decode flag. An
         // invalid bitmap leaves the view untouched.
         int size = MainUtil.getMaxImageSize(this.parent.owner.context, this.parent.owner.sourceType == 2);
         Bitmap bitmap = Compress.decodeBitmap(this.path, size, true);
         if (MainUtil.isValidBitmap(bitmap)) {
            view.setImageBitmap(bitmap);
         }

      }
   }
}
