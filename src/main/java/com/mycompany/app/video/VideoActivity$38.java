package com.mycompany.app.video;

import android.widget.PopupMenu;

class VideoActivity$38 implements PopupMenu.OnDismissListener {
    public final VideoActivity activity;

    public VideoActivity$38(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onDismiss(PopupMenu popupMenu) {
        // Every dismissal of the rotate menu goes through closeRotateMenu.
        this.activity.closeRotateMenu();
    }
}
