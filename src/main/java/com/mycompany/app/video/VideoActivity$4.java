package com.mycompany.app.video;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.view.MyProgressVideo;

class VideoActivity$4 implements MyProgressVideo.VideoProgListener {
    public final VideoActivity activity;

    public VideoActivity$4(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onProgressChanged(int progress, boolean fromUser) {
        // Brightness is applied only for user drags, not for programmatic progress changes.
        if (fromUser) {
            MainUtil.setBrightness(this.activity.getWindow(), PrefVideo.bright3, PrefVideo.userBright);
        }
    }
}
