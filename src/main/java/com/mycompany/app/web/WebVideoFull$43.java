/*
 * Applies a zoom ratio picked from the ratio popup by saving it and calling setVideoRatio. The
 * control frame is hidden after every pick, changed or not.
 */
package com.mycompany.app.web;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainConst;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefVideo;

class WebVideoFull$43 implements PopupMenu.OnMenuItemClickListener {
    public final WebVideoFull mFull;

    public WebVideoFull$43(WebVideoFull full) {
        this.mFull = full;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // The modulo keeps the index inside zoomModeTitleIds. With 3 entries, item id 5 becomes ratio 2.
        int ratio = menuItem.getItemId() % MainConst.zoomModeTitleIds.length;
        // Choosing the ratio already in use skips saving and resizing but still hides the
        // controls.
        if (PrefVideo.ratio == ratio) {
            if (this.mFull.mControlFrame != null) {
                this.mFull.mControlFrame.hide(false, false);
            }
            return true;
        }
        // The value in memory is updated before it is saved and before setVideoRatio is called.
        PrefVideo.ratio = ratio;
        PrefSet.saveInt(this.mFull.mContext, 13, ratio, "mRatio2");
        WebVideoFull.setVideoRatio(this.mFull);
        if (this.mFull.mControlFrame != null) {
            this.mFull.mControlFrame.hide(false, false);
        }
        return true;
    }
}
