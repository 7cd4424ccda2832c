package com.mycompany.app.video;

import android.view.View;

class VideoActivity$46 implements View.OnSystemUiVisibilityChangeListener {
    public final VideoActivity activity;

    public VideoActivity$46(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if (this.activity.controlView != null && this.activity.controlView.isHidden(null)) {
            // System bars became visible again: schedule hiding them
            if ((visibility & 4) != 4) {
                // If either mainView or systemRunnable is missing, nothing is scheduled.
                if (!(this.activity.mainView == null || this.activity.systemRunnable == null)) {
                    this.activity.mainView.postDelayed(this.activity.systemRunnable, 800);
                }
            }
        }
    }
}
