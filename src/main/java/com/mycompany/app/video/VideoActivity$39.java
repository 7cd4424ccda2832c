package com.mycompany.app.video;

class VideoActivity$39 implements Runnable {
    public final VideoActivity activity;

    public VideoActivity$39(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public final void run() {
        // The menu may have been closed before this posted task runs.
        if (this.activity.rotateMenu != null) {
            this.activity.rotateMenu.show();
        }
    }
}
