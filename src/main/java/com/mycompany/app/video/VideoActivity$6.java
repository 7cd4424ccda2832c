/*
 * Interprets taps on the video. A double tap seeks back, seeks forward or toggles play, depending
 * on which screen zone was hit. A confirmed single tap shows or hides the controls. Both handlers
 * first read and clear controlView.skipTap, so a flagged tap is swallowed once and the next one
 * acts normally. Zone widths come from separate landscape and portrait preferences.
 */
package com.mycompany.app.video;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefVideo;

// 터치 제스쳐 - 더블 터치 및 싱글 터치
class VideoActivity$6 extends GestureDetector.SimpleOnGestureListener
{
public final VideoActivity activity;

public VideoActivity$6(final VideoActivity activity)
{
this.activity = activity;
}

@Override
public boolean onDoubleTap(MotionEvent e) {
    if (activity.controlView == null) {
        return false;
    }
    boolean isIgnore = activity.controlView.skipTap;
    activity.controlView.skipTap = false;
    if (isIgnore || activity.controlView.isBlocked(null)) {
        return false;
    }
    final int tapLeft, tapRight;
    if (MainUtil.isLandscape(activity)) {
        tapLeft = PrefVideo.landAreaLeft;
        tapRight = PrefVideo.landAreaRight;
    } else {
        tapLeft = PrefVideo.portAreaLeft;
        tapRight = PrefVideo.portAreaRight;
    }
    final int tapDiff;
    final float tapX = e.getX();
    // The left zone is x below tapLeft and the right zone is x past the width minus tapRight. With
    // width 1080 and tapRight 200, x 950 is right and x 500 is center.
    if (tapX < tapLeft) {
        tapDiff = PrefVideo.tapLeft;
    } else if (tapX > activity.mainLayout.getWidth() - tapRight) {
        tapDiff = PrefVideo.tapRight;
    } else {
        tapDiff = PrefVideo.tapCenter;
    }
    // Action 0 moves back 10000, clamped at 0, so position 4000 seeks to 0. Action 1 moves forward
    // 10000, clamped at the duration. Action 2 toggles play. Seeks are skipped when the duration
    // is not positive. Any other value does nothing but still reports the tap handled.
    if (tapDiff == 0) {
        int duration = activity.getPlayDuration();
        if (duration > 0) {
            int track = activity.getPlayPosition() - 10000;
            if (track < 0) {
                track = 0;
            }
            activity.seekToPosition(track);
        }
    } else if (tapDiff == 1) {
        int duration = activity.getPlayDuration();
        if (duration > 0) {
            int track = activity.getPlayPosition() + 10000;
            if (track > duration) {
                track = duration;
            }
            activity.seekToPosition(track);
        }
    } else if (tapDiff == 2) {
        activity.togglePlay();
    }
    return true;
}

@Override
public boolean onSingleTapConfirmed(MotionEvent e) {
    // While the guide or overlay is up, single taps are left unhandled here.
    if (activity.guideView != null || activity.overlayView != null) {
        return false;
    }
    if (activity.controlView == null) {
        return false;
    }
    boolean isIgnore = activity.controlView.skipTap;
    activity.controlView.skipTap = false;
    if (isIgnore) {
        return false;
    }
    // While locked, a tap only hides the controls and never shows them.
    if (activity.isLocked) {
        activity.controlView.hideControl(false);
    } else {
        if (activity.controlView.getVisibility() == View.VISIBLE) {
            activity.controlView.hideControl(true);
        } else {
            activity.controlView.showControl(true);
        }
    }
    return true;
}

}
