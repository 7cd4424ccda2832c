/*
 * Takes scroll and layout events from the list and drives the owner's refreshes. A size change
 * redraws and resizes the controls, and a stopped scroll records the position and refreshes covers
 * and image. A page change wraps the index into range and then updates curIndex and subIndex.
 * Every handler except isFullScreen first checks control or listView, and ignores the event while
 * that is null.
 */
package com.mycompany.app.image;

import com.mycompany.app.main.MainUtil;

class ImageViewListVert$2 implements ImageScrollListener {
   public final ImageViewListVert owner;

   public ImageViewListVert$2(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void onSizeChanged(int width, int height) {
      if (this.owner.control != null) {
         // The owner is redrawn before control gets the new size.
         this.owner.redraw(true);
         this.owner.control.updateSize(false, width, height, width, height);
      }
   }

   @Override
   public final void onScrollStopped(int position) {
      if (this.owner.listView != null) {
         if (this.owner.coverView != null) {
            this.owner.coverView.hide();
         }

         if (this.owner.blankCover != null) {
            this.owner.blankCover.hide(true);
         }

         // The stopped position is stored, and the cover and image are then refreshed at the
         // current viewWidth and viewHeight.
         this.owner.scrollPos = position;
         if (this.owner.fadeLayout != null) {
            this.owner.fadeLayout.hide(true, false);
         }

         this.owner.updateCover(false);
         this.owner.updateImage(this.owner.viewWidth, this.owner.viewHeight, false);
      }
   }

   @Override
   public final boolean isFullScreen() {
      return this.owner.isBarsHidden();
   }

   @Override
   public final void onPageChanged(boolean keep, int index, int sub, int width, int height) {
      if (this.owner.listView != null) {
         // While locked, page changes are ignored and curIndex and subIndex keep their values.
         if (!this.owner.locked) {
            if (this.owner.coverView != null) {
               this.owner.coverView.hide();
            }

            if (this.owner.blankCover != null) {
               this.owner.blankCover.hide(true);
            }

            this.owner.updateCover(false);
            boolean updated = true;
            // wrap the index into the item range
            if (this.owner.itemCount > 0) {
               // A negative index maps to the last item instead of wrapping by modulo. With
               // itemCount 10, both -1 and -5 become 9 and 12 becomes 2. An empty list forces 0.
               if (index < 0) {
                  index = this.owner.itemCount - 1;
               } else {
                  index %= this.owner.itemCount;
               }
            } else {
               index = 0;
            }

            // The raw sub is kept before single-page mode forces sub to 1.
            this.owner.rawSubIndex = sub;
            if (!MainUtil.isDualPage(this.owner.context)) {
               sub = 1;
            }

            // A change in index, sub, width or height counts as an update. For example, the same
            // page at a new width of 1080 instead of 720 still updates.
            if (index == this.owner.curIndex && sub == this.owner.subIndex && width == this.owner.viewWidth && height == this.owner.viewHeight) {
               updated = false;
            }

            // keep false forces updateImage even when nothing changed. Otherwise an unchanged page
            // only gets refreshView.
            if (updated || !keep) {
               this.owner.curIndex = index;
               this.owner.subIndex = sub;
               this.owner.updateImage(width, height, updated);
            } else {
               this.owner.refreshView();
            }
         }
      }
   }

   @Override
   public final void onLoadPage(int position, boolean force) {
      if (this.owner.listView != null) {
         String path = this.owner.path;
         // Only position and force come from the caller. The item count, indices and path are
         // taken from the owner's current state.
         this.owner.startLoad(this.owner.itemCount, this.owner.curIndex, path, this.owner.subIndex, force, false, position);
      }
   }
}
