package com.mycompany.app.video;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class VideoActivity$36 implements Runnable {
    public final VideoActivity activity;

    public VideoActivity$36(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public final void run() {
        if (this.activity.context != null && this.activity.requestTime != 0) {
            if (System.currentTimeMillis() - this.activity.requestTime >= 5000) {
                // Resetting to 0 stops repeat toasts, since 0 is treated as no pending request.
                this.activity.requestTime = 0;
                MainUtil.showToast(this.activity, R.string.server_delay);
            }
        }
    }
}
