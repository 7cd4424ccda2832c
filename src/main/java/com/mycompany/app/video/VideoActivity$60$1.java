/*
 * Runs on the main thread after the saved audio is restored. When audio notifications are on, it
 * marks the control view's audio button with setNoti(true).
 */
package com.mycompany.app.video;

import com.mycompany.app.pref.PrefVideo;

// 노티 재생 버튼 설정
class VideoActivity$60$1 implements Runnable
{
public final VideoActivity$60 parent;

public VideoActivity$60$1(final VideoActivity$60 parent)
{
this.parent = parent;
}

@Override
public void run() {
    if (parent.activity.controlView != null) {
        if (PrefVideo.notiAudio) {
            if (parent.activity.controlView.audioButton != null) {
                parent.activity.controlView.audioButton.setNoti(true);
            }
        }
    }
}

}
