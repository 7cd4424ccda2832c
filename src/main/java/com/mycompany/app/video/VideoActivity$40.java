package com.mycompany.app.video;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainConst;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefVideo;

class VideoActivity$40 implements PopupMenu.OnMenuItemClickListener {
    public final VideoActivity activity;

    public VideoActivity$40(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId() % MainConst.zoomModeTitleIds.length;
        if (PrefVideo.ratio == itemId) {
            return true;
        }
        PrefVideo.ratio = itemId;
        PrefSet.saveInt(this.activity.context, 13, itemId, "mRatio2");
        // Clearing sizeApplied first makes applyVideoSize redo the layout for the new mode.
        this.activity.sizeApplied = false;
        VideoActivity.applyVideoSize(this.activity, true);
        return true;
    }
}
