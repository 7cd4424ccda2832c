package com.mycompany.app.video;

class VideoActivity$42 implements Runnable {
    public final VideoActivity activity;

    public VideoActivity$42(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public final void run() {
        // The menu may have been closed before this posted task runs.
        if (this.activity.ratioMenu != null) {
            this.activity.ratioMenu.show();
        }
    }
}
