/*
 * Reading-direction menu handler. The item id picks reversed or normal order, and the choice is
 * saved. The effective order is then recomputed and applied to the list, the controls and the
 * drawing.
 */
package com.mycompany.app.image;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.pref.PrefSet;

class ImageViewListVert$20 implements PopupMenu.OnMenuItemClickListener {
   public final ImageViewListVert owner;

   public ImageViewListVert$20(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      boolean reverse;
      // Only id 0 turns reversal off. Any other id, such as 1 or 5, turns it on.
      if (item.getItemId() != 0) {
         reverse = true;
      } else {
         reverse = false;
      }

      // Choosing the current setting returns early, with no save and no redraw.
      if (reverse == PrefImage.mReverse) {
         return true;
      } else {
         PrefImage.mReverse = reverse;
         PrefSet.saveBoolean(3, this.owner.activity, "mReverse", reverse);
         // Right-to-left layouts invert the effective order: with mReverse false, an RTL activity
         // gets reverseOrder true.
         if (MainUtil.isRtl(this.owner.activity)) {
            this.owner.reverseOrder = PrefImage.mReverse ^ true;
         } else {
            this.owner.reverseOrder = PrefImage.mReverse;
         }

         this.owner.applyReverse(true);
         if (this.owner.control != null) {
            // The controls get the full state again so they pick up the new reverseOrder.
            this.owner.control.setData(this.owner.reverseOrder, this.owner.sourceType, this.owner.loadMode, this.owner.compress, this.owner.itemCount, this.owner.curIndex, this.owner.subIndex);
         }

         this.owner.redraw(true);
         return true;
      }
   }
}
