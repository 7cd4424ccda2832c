package com.mycompany.app.video;

/**
 * Posted task that turns the loading indicator on.
 */
class VideoActivity$35 implements Runnable {
    public final VideoActivity activity;

    public VideoActivity$35(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public final void run() {
        this.activity.setLoading(true);
    }
}
