/*
 * Callbacks that let ImageListAdapter report item errors and read the owner's list view, list
 * position and path.
 */
package com.mycompany.app.image;

import androidx.recyclerview.widget.RecyclerView;

class ImageViewListVert$11 implements ImageListAdapter.ImageListListener {
   public final ImageViewListVert owner;

   public ImageViewListVert$11(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void onItemError(int position) {
      // An item error reaches webLoad's progress only when loadMode is nonzero and webLoad exists.
      // In mode 0 the error is dropped.
      if (this.owner.loadMode != 0 && this.owner.webLoad != null) {
         this.owner.webLoad.onProgress(position);
      }
   }

   @Override
   public final RecyclerView getParentView() {
      return this.owner.listView;
   }

   @Override
   public final int getCurrentIndex() {
      return this.owner.mainIndex;
   }

   @Override
   public final String getCurrentPath() {
      return this.owner.path;
   }
}
