package com.mycompany.app.video;

class VideoActivity$45 implements Runnable {
    public final VideoActivity activity;

    public VideoActivity$45(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public final void run() {
        // The menu may have been closed before this posted task runs.
        if (this.activity.speedMenu != null) {
            this.activity.speedMenu.show();
        }
    }
}
