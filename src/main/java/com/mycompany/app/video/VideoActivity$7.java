/*
 * Finishes building the first-run player guide after asynchronous inflation. It sets the guide's
 * three arrows and adds it at full size over the main layout. It wires VideoActivity$8 to remove
 * the guide after its fade and VideoActivity$9 to dismiss it on touch.
 */
package com.mycompany.app.video;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyArrowView;
import com.mycompany.app.view.MyFadeFrame;

class VideoActivity$7 implements AsyncLayoutInflater.OnInflateFinishedListener
{
public final VideoActivity activity;

public VideoActivity$7(final VideoActivity activity)
{
this.activity = activity;
}

@Override
public void onInflateFinished(View view, int resid, ViewGroup parent) {
    MyFadeFrame frameView = null;
    if (view != null) {
        frameView = (MyFadeFrame) view;
    }
    // Checked after inflation because the guide preference may have turned off, or the activity
    // closed, while inflating.
    if (!PrefVideo.guidePlayer || activity.isActivityClosed()) {
        return;
    }
    if (frameView != null) {
        activity.guideView = frameView;
    } else {
        activity.guideView = (MyFadeFrame) LayoutInflater.from(activity).inflate(
                R.layout.video_player_guide, activity.mainLayout, false);
    }
    MyArrowView arrow1 =
            activity.guideView.findViewById(R.id.arrow_view_1);
    MyArrowView arrow2 =
            activity.guideView.findViewById(R.id.arrow_view_2);
    MyArrowView arrow3 =
            activity.guideView.findViewById(R.id.arrow_view_3);
    arrow1.setType(4);
    arrow2.setType(4);
    arrow3.setType(5);
    activity.guideView.setListener(new VideoActivity$8(activity));
    activity.guideView.setOnTouchListener(new VideoActivity$9(activity));
    activity.mainLayout.addView(activity.guideView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
}

}
