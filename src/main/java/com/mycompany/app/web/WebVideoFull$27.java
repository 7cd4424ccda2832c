/*
 * Finishes the asynchronous inflation of the player guide overlay. The guide is attached only
 * while PrefVideo.guidePlayer is on, no guide is present and mFrameView exists. A null inflation
 * result falls back to inflating R.layout.video_player_guide synchronously. It configures three
 * arrow views, a fade listener that removes the guide and a touch listener that dismisses it, then
 * adds the guide to fill the player.
 */
package com.mycompany.app.web;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyArrowView;
import com.mycompany.app.view.MyFadeFrame;

class WebVideoFull$27 implements AsyncLayoutInflater.OnInflateFinishedListener
{
	public final WebVideoFull videoFull;

	public WebVideoFull$27(WebVideoFull full) {
		videoFull = full;
	}

	@Override
	public final void onInflateFinished(View v, int resid, ViewGroup parent) {
		MyFadeFrame gframe = (MyFadeFrame) v;
		if (PrefVideo.guidePlayer) {
			if (videoFull.mGuideFrame == null && videoFull.mFrameView != null) {
				if (gframe != null) {
					videoFull.mGuideFrame = gframe;
				} else {
					videoFull.mGuideFrame = (MyFadeFrame)LayoutInflater.from(videoFull.mActivity).inflate(R.layout.video_player_guide, videoFull, false);
				}
				// The findViewById results are used without checks, so the guide layout must
				// contain all three arrow ids.
				MyArrowView aView1 = (MyArrowView)videoFull.mGuideFrame.findViewById(R.id.arrow_view_1);
				MyArrowView aView2 = (MyArrowView)videoFull.mGuideFrame.findViewById(R.id.arrow_view_2);
				MyArrowView aView3 = (MyArrowView)videoFull.mGuideFrame.findViewById(R.id.arrow_view_3);
				aView1.setType(4);
				aView2.setType(4);
				aView3.setType(5);
				videoFull.mGuideFrame.setListener(new WebVideoFull$28(videoFull));
				videoFull.mGuideFrame.setOnTouchListener(new WebVideoFull$29(videoFull));
				WebVideoFull webVideoFull = videoFull;
				// -1 for both sizes is ViewGroup.LayoutParams.MATCH_PARENT, so the guide covers
				// the whole player.
				webVideoFull.addView(webVideoFull.mGuideFrame, -1, -1);
			}
		}
	}
}
