/*
 * Runnable that pushes the owner's title and page counters to control and, once a view size is
 * known, the list view's size.
 */
package com.mycompany.app.image;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

class ImageViewListVert$12 implements Runnable {
   public final ImageViewListVert owner;

   public ImageViewListVert$12(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      if (this.owner.control != null) {
         // A null or empty title is filled from path and kept in the owner, so later runs reuse
         // it.
         if (TextUtils.isEmpty(this.owner.title)) {
            if (this.owner.sourceType == 1) {
               this.owner.title = MainUtil.getFileTitle(this.owner.activity, this.owner.path);
            } else {
               this.owner.title = MainUtil.getFileTitle(this.owner.activity, this.owner.path);
            }
         }

         this.owner.control.setTitle(this.owner.title);
         this.owner.control.setPageInfo(this.owner.itemCount, this.owner.curIndex, this.owner.subIndex);
         // Runs only when both stored sizes are 0 or more. listView's current width and height are
         // then passed as both size pairs before updateView.
         if (this.owner.viewWidth > -1 && this.owner.viewHeight > -1) {
            int width = this.owner.listView.getWidth();
            int height = this.owner.listView.getHeight();
            this.owner.control.updateSize(false, width, height, width, height);
            this.owner.control.updateView();
         }
      }
   }
}
