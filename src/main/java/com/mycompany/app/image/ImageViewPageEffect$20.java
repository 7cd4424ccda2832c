/*
 * Rotation menu handler in which the item id itself is the rotate setting. Choosing the current
 * value changes nothing. A new value is stored in PrefImage and persisted as mRotate, then applied
 * to the screen orientation and reflected in the controls.
 */
package com.mycompany.app.image;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.pref.PrefSet;

class ImageViewPageEffect$20 implements PopupMenu.OnMenuItemClickListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$20(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (PrefImage.mRotate == itemId) {
            // Returning true marks the click as handled in both cases.
            return true;
        }
        PrefImage.mRotate = itemId;
        PrefSet.saveInt(this.effect.context, 3, itemId, "mRotate");
        MainUtil.setScreenOrientation(this.effect.activity);
        if (this.effect.controlView != null) {
            this.effect.controlView.updateRotate();
        }
        return true;
    }
}
