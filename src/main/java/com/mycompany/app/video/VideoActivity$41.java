package com.mycompany.app.video;

import android.widget.PopupMenu;

class VideoActivity$41 implements PopupMenu.OnDismissListener {
    public final VideoActivity activity;

    public VideoActivity$41(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onDismiss(PopupMenu popupMenu) {
        // Every dismissal of the ratio menu goes through closeRatioMenu.
        this.activity.closeRatioMenu();
    }
}
