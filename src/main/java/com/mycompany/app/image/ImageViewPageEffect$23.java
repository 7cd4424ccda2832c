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
        // Item id 0 means normal order; any other id means reversed. An unchanged choice returns
        // early.
        boolean z = false;
        if (item.getItemId() != 0) {
            z = true;
        }
        if (z == PrefImage.mReverse) {
            return true;
        }
        PrefImage.mReverse = z;
        PrefSet.saveBoolean(3, this.effect.mContext, "mReverse", PrefImage.mReverse);
        // Pages are reset and reordered before the control gets its data, and reloaded only after
        // that.
        this.effect.resetPages();
        this.effect.updatePageOrder(true);
        if (this.effect.mImageControl != null) {
            this.effect.mImageControl.setPageData(this.effect.mItemList, this.effect.mType, this.effect.mLoadMode, this.effect.mCompress, this.effect.mCount, this.effect.mIndex, this.effect.mMode);
        }
        this.effect.reloadPages(true);
        return true;
    }
}
