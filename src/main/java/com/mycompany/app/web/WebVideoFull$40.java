/*
 * Applies a rotation choice from the popup menu. Each item id is used directly as the rotation
 * value.
 */
package com.mycompany.app.web;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefVideo;

class WebVideoFull$40 implements PopupMenu.OnMenuItemClickListener {
    public final WebVideoFull mFull;

    public WebVideoFull$40(WebVideoFull full) {
        this.mFull = full;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int rotate = menuItem.getItemId();
        // Picking the current value returns at once, so nothing is saved, rotated or refreshed.
        if (PrefVideo.rotate == rotate) {
            return true;
        }
        // The steps run in order: store the value in memory, save it, apply it to the activity,
        // then refresh the view's rotate state.
        PrefVideo.rotate = rotate;
        PrefSet.saveInt(this.mFull.mContext, 13, rotate, "mRotate");
        MainUtil.applyRotation(this.mFull.mActivity);
        this.mFull.updateRotate();
        return true;
    }
}
