package com.mycompany.app.video;

import android.widget.PopupMenu;

class VideoActivity$44 implements PopupMenu.OnDismissListener {
    public final VideoActivity activity;

    public VideoActivity$44(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onDismiss(PopupMenu popupMenu) {
        // Every dismissal of the speed menu goes through closeSpeedMenu.
        this.activity.closeSpeedMenu();
    }
}
