/*
 * Any touch on the player guide turns the guide preference off and saves it, then calls
 * showFrame(false) on the guide. Returning true keeps the touch from reaching the player
 * underneath.
 */
package com.mycompany.app.video;

import android.view.MotionEvent;
import android.view.View;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefVideo;

// 가이드 터치 이벤트
class VideoActivity$9 implements View.OnTouchListener
{
public final VideoActivity activity;

public VideoActivity$9(final VideoActivity activity)
{
this.activity = activity;
}

@Override
public boolean onTouch(View view, MotionEvent event) {
    if (PrefVideo.guidePlayer) {
        PrefVideo.guidePlayer = false;
        PrefSet.saveBoolean(13, activity.context, "mGuidePlayer", false);
    }
    if (activity.guideView != null) {
        activity.guideView.showFrame(false);
    }
    return true;
}

}
