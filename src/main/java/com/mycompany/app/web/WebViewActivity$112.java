/*
 * Sets the same video-down state as WebViewActivity$111. Unless the activity is paused or hideFlag
 * is set, it then reveals the control chosen by PrefZone.videoIconType: 1 the cast icons, 2 the
 * layer icons, 3 the WebDownView. Each branch does nothing until $107, $108 or $109 has built its
 * view. The layer is hidden afterwards.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.pref.PrefZone;

class WebViewActivity$112 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$112(WebViewActivity webviewactivity) {
        activity = webviewactivity;
    }

    @Override
    public final void run() {
        if (activity.webView == null) {
            return;
        }
        activity.videoDownFlag = true;
        if (activity.videoFrame != null) {
            activity.videoFrame.setVideoDown(true);
        }
        // The flag is stored before the paused check, so the state is kept even when nothing is
        // shown.
        if (activity.isPaused()) {
            return;
        }
        if (activity.hideFlag) {
            return;
        }
        if (PrefZone.videoIconType == 1) {
            if (activity.castDownIcon != null) {
                // The full icon is shown only while cast is active; the down icon is always shown,
                // with state (true, true).
                if (activity.isCastActive()) {
                    activity.castFullIcon.setVisibility(View.VISIBLE);
                }
                activity.castDownIcon.setIconState(true, true);
                activity.castDownIcon.setVisibility(View.VISIBLE);
            }
        }
        if (PrefZone.videoIconType == 2) {
            if (activity.downIcon != null) {
                if (activity.isCastActive()) {
                    activity.fullIcon.setVisibility(View.VISIBLE);
                }
                activity.downIcon.setIconState(true, true);
                activity.downIcon.setVisibility(View.VISIBLE);
            }
        }
        if (PrefZone.videoIconType == 3) {
            if (activity.downView != null) {
                activity.downView.show(activity.isCastActive());
            }
        }
        // Reached for every icon type, including values that match none of the three branches.
        activity.setLayerHidden(true);
    }
}
