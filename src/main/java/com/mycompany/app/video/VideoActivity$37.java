package com.mycompany.app.video;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefVideo;

class VideoActivity$37 implements PopupMenu.OnMenuItemClickListener {
    public final VideoActivity activity;

    public VideoActivity$37(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Returning true marks the click as handled even when nothing changes.
        if (PrefVideo.rotate == itemId) {
            return true;
        }
        PrefVideo.rotate = itemId;
        PrefSet.saveInt(this.activity.context, 13, itemId, "mRotate");
        MainUtil.applyRotation(this.activity);
        if (this.activity.controlView != null) {
            this.activity.controlView.updateRotate();
        }
        return true;
    }
}
