/*
 * Handles the book list dialog. Picking an entry either jumps within the open book or saves the
 * current book's position and switches to another, and closing restarts the book task. A switch
 * resets the load state and page state, then installs the entry's title, list position, path and
 * indices and reloads with itemCount 0.
 */
package com.mycompany.app.image;

import android.text.TextUtils;

import com.mycompany.app.db.DbAlbum;
import com.mycompany.app.db.DbCmp;
import com.mycompany.app.db.DbPdf;
import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class ImageViewListVert$32 implements DialogListBook.ListBookListener {
   public final ImageViewListVert owner;

   public ImageViewListVert$32(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final void onItemAction(int position, MainItem.ChildItem item, int action) {
      // changed is set and the load dialog is closed for every pick, even an invalid item.
      this.owner.changed = true;
      this.owner.closeLoadDialog();
      if (item != null && !TextUtils.isEmpty(item.path)) {
         // For the same path, only a move to a different index is acted on, and picking the
         // current index does nothing.
         if (item.path.equals(this.owner.path)) {
            if (this.owner.compress != null && this.owner.itemCount != 0) {
               if (item.index != this.owner.curIndex) {
                  // The index must lie in 0 to itemCount-1. With itemCount 20, index 20 is
                  // rejected with a toast and nothing changes.
                  if (item.index >= 0 && item.index < this.owner.itemCount) {
                     this.owner.curIndex = item.index;
                     this.owner.subIndex = item.page;
                     this.owner.redraw(true);
                  } else {
                     MainUtil.showToast(this.owner.activity, R.string.invalid_path);
                  }
               }
            } else {
               MainUtil.showToast(this.owner.activity, R.string.no_image);
            }
         } else {
            this.owner.hideControls(false);
            // save the position of the current book before switching
            if (this.owner.sourceType == 1) {
               DbAlbum.savePosition(this.owner.activity, this.owner.path, this.owner.itemCount, this.owner.curIndex, this.owner.subIndex);
            } else if (this.owner.sourceType == 2) {
               DbPdf.savePosition(this.owner.activity, this.owner.path, this.owner.itemCount, this.owner.curIndex, this.owner.subIndex);
            } else if (this.owner.sourceType == 3) {
               DbCmp.savePosition(this.owner.activity, this.owner.path, this.owner.itemCount, this.owner.curIndex, this.owner.subIndex);
            } else if (this.owner.sourceType == 12) {
               this.owner.sourceType = 1;
               if (this.owner.control != null) {
                  this.owner.control.setIconType(1);
               }
            }

            // The old book's load state is cleared before the new path is set, so the reload
            // starts fresh.
            this.owner.loaded = false;
            this.owner.referer = null;
            this.owner.pageReady = false;
            this.owner.loadMode = 0;
            this.owner.clearPageState();
            this.owner.title = item.title;
            this.owner.mainIndex = item.listPos;
            this.owner.path = item.path;
            this.owner.curIndex = item.index;
            this.owner.subIndex = item.page;
            // itemCount is zeroed so the old book's count is not carried into reloadPage.
            this.owner.itemCount = 0;
            this.owner.reloadPage(false);
         }
      } else {
         MainUtil.showToast(this.owner.activity, R.string.invalid_path);
      }
   }

   @Override
   public final void onClose() {
      // A book task starts only while compress exists and the book has items; otherwise a toast is
      // shown.
      if (this.owner.compress != null && this.owner.itemCount != 0) {
         if (this.owner.bookTask != null) {
            // The previous task is marked cancelled and replaced, so bookTask only ever holds the
            // newest task.
            this.owner.bookTask.cancelled = true;
         }

         this.owner.bookTask = null;
         this.owner.bookTask = new ImageViewListVert.BookTask(this.owner);
         this.owner.bookTask.execute();
      } else {
         MainUtil.showToast(this.owner.activity, R.string.no_image);
      }
   }
}
