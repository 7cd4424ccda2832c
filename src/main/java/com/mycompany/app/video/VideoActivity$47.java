package com.mycompany.app.video;

import android.view.View;

import com.mycompany.app.main.MainUtil;

class VideoActivity$47 implements View.OnSystemUiVisibilityChangeListener {
    public final VideoActivity activity;

    public VideoActivity$47(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if (this.activity.captureDialog != null) {
            this.activity.captureDialog.applySystemUi();
        } else if ((visibility & 4) == 4) {
            if (this.activity.isFullMode()) {
                // In full mode the second argument is true in portrait and false in landscape.
                MainUtil.setSystemUi(this.activity.getWindow(), false, !MainUtil.isLandscape(this.activity), true, false);
            }
        } else if (!this.activity.isFullMode()) {
            MainUtil.setSystemUi(this.activity.getWindow(), false, false, true, false);
        }
    }
}
