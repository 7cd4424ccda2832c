/*
 * Rotation menu handler. The chosen item id becomes the rotate setting, is saved, and is applied
 * to the screen orientation and the controls.
 */
package com.mycompany.app.image;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.pref.PrefSet;

class ImageViewListVert$17 implements PopupMenu.OnMenuItemClickListener {
   public final ImageViewListVert owner;

   public ImageViewListVert$17(ImageViewListVert owner) {
      this.owner = owner;
   }

   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      int itemId = item.getItemId();
      // Picking the current setting skips the save and the orientation update. The click is
      // consumed in both cases.
      if (PrefImage.mRotate == itemId) {
         return true;
      } else {
         PrefImage.mRotate = itemId;
         PrefSet.saveInt(this.owner.activity, 3, itemId, "mRotate");
         // The preference is updated before this call so the orientation is computed from the new
         // value.
         MainUtil.setScreenOrientation(this.owner.context);
         if (this.owner.control != null) {
            this.owner.control.updateRotate();
         }

         return true;
      }
   }
}
