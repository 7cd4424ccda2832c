/*
 * Turns a user drag on the progress bar into a seek, ignoring changes made by code. Progress is
 * read as a fraction of 1000 of the duration, so progress 250 with duration 60000 seeks to 15000.
 */
package com.mycompany.app.video;

import com.mycompany.app.view.MyProgressVideo;

// 진행바 - 드래그 위치 변경
class VideoActivity$5 implements MyProgressVideo.VideoProgListener
{
public final VideoActivity activity;

public VideoActivity$5(final VideoActivity activity)
{
this.activity = activity;
}

@Override
public void onProgressChanged(int progress, boolean fromUser) {
    if (!fromUser) {
        return;
    }
    activity.seekToPosition(Math.round(progress / 1000f * activity.getPlayDuration()));
}

}
