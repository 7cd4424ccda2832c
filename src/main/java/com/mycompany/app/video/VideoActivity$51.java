/*
 * Gives VideoAudio the video's play position to sync against. It allows external audio only while
 * the preference is on and the player is ready and playing.
 */
package com.mycompany.app.video;

import com.mycompany.app.pref.PrefSub;

// 오디오 재생 상태 리스너
class VideoActivity$51 implements VideoAudio.AudioListener {
public final VideoActivity activity;

public VideoActivity$51(final VideoActivity activity) {
    this.activity = activity;
}

@Override
public int getCurrentPosition() {
    return activity.getPlayPosition();
}

@Override
public boolean canPlayAudio() {
    return PrefSub.useAudio && activity.isPlayerReady() && activity.isPlaying();
}

}
