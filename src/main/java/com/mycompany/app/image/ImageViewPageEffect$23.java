/*
 * Page order menu handler: item id 0 sets mReverse to false and any other id sets it to true. On a
 * change it stores and persists mReverse, resets the pages and recomputes their order. It then
 * resends the full state to the controls and reloads, in that order.
 */
package com.mycompany.app.image;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.pref.PrefSet;

class ImageViewPageEffect$23 implements PopupMenu.OnMenuItemClickListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$23(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        boolean z = false;
        if (item.getItemId() != 0) {
            z = true;
        }
        // Picking the order that is already active returns early without touching the pages.
        if (z == PrefImage.mReverse) {
            return true;
        }
        PrefImage.mReverse = z;
        PrefSet.saveBoolean(3, this.effect.context, "mReverse", PrefImage.mReverse);
        this.effect.resetPages();
        this.effect.updatePageOrder(true);
        if (this.effect.controlView != null) {
            this.effect.controlView.setData(this.effect.reverse, this.effect.viewType, this.effect.loadMode, this.effect.mCompress, this.effect.pageCount, this.effect.pageIndex, this.effect.pagePos);
        }
        this.effect.reloadPages(true);
        return true;
    }
}
