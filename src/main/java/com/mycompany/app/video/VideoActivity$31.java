package com.mycompany.app.video;

import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.main.MainUtil;

class VideoActivity$31 implements DialogSetDown.SetDownListener {
    public final VideoActivity activity;
    public final String url;
    public final String fileName;
    public final String mimeType;

    public VideoActivity$31(VideoActivity videoActivity, String url, String fileName, String mimeType) {
        this.activity = videoActivity;
        this.url = url;
        this.fileName = fileName;
        this.mimeType = mimeType;
    }

    @Override
    public void onSetDown(String title, String path, String name) {
        this.activity.downStarted = MainUtil.startDownload(this.activity, path, name, this.url, this.activity.pageUrl, this.fileName, this.mimeType);
        // onDownStarted runs only when MainUtil reports that the download was started.
        if (this.activity.downStarted) {
            this.activity.onDownStarted(true);
        }
    }
}
