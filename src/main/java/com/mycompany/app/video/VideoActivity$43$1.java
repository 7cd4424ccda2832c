package com.mycompany.app.video;

class VideoActivity$43$1 extends Thread {
    public final VideoActivity$43 listener;

    public VideoActivity$43$1(VideoActivity$43 videoActivity$43) {
        this.listener = videoActivity$43;
    }

    @Override
    public final void run() {
        // Runs on its own thread and reads playSpeed when it runs, not when it was created.
        VideoActivity.applySpeed(this.listener.activity, this.listener.activity.playSpeed);
    }
}
