package com.mycompany.app.video;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.web.WebVideoFull;

class VideoActivity$43 implements PopupMenu.OnMenuItemClickListener {
    public final VideoActivity activity;

    public VideoActivity$43(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The modulo keeps the index within the first eight speedValues entries, so id 10 maps to
        // 2.
        float speed = WebVideoFull.speedValues[menuItem.getItemId() % 8];
        // Reselecting the current speed starts no thread.
        if (Float.compare(this.activity.playSpeed, speed) == 0) {
            return true;
        }
        this.activity.playSpeed = speed;
        new VideoActivity$43$1(this).start();
        return true;
    }
}
