/*
 * Finishes the asynchronous inflation of the long-press icon guide and attaches it to the player.
 * It acts only when PrefVideo.guideLong and PrefPdf.videoIconLong are on, neither guide is present
 * and both the frame view and the context exist. A null inflation result falls back to inflating
 * R.layout.guide_icon_long synchronously. Before adding the guide, it hides the controls and
 * dismisses the menu, dialogs and popups. Its fade listener removes the guide once it has faded
 * out.
 */
package com.mycompany.app.web;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyFadeFrame;
import com.mycompany.app.view.MyFadeRelative;

class WebVideoFull$30 implements AsyncLayoutInflater.OnInflateFinishedListener
{
	public final WebVideoFull videoFull;

	public WebVideoFull$30(WebVideoFull full) {
		videoFull = full;
	}

	@Override
	public final void onInflateFinished(View v, int resid, ViewGroup parent) {
		final MyFadeFrame gframe = (MyFadeFrame) v;
		// mGuideHidden is read once, so the checks before and after addView use the same value.
		final boolean bHide = videoFull.mGuideHidden;
		if (PrefVideo.guideLong && PrefPdf.videoIconLong) {
			if (videoFull.mGuideFrame == null) {
				if (videoFull.mIconGuide == null) {
					if (videoFull.mFrameView == null) {
						return;
					}
					if (videoFull.mContext == null) {
						return;
					}
					if (gframe != null) {
						videoFull.mIconGuide = gframe;
					} else {
						videoFull.mIconGuide = (MyFadeFrame)LayoutInflater.from(videoFull.mActivity).inflate(R.layout.guide_icon_long, videoFull, false);
					}
					MyFadeRelative controlView = videoFull.mControlView;
					if (controlView != null) {
						controlView.hide(false, false);
					}
					videoFull.dismissMoreMenu();
					videoFull.dismissBrightDialog();
					videoFull.dismissAudioDialog();
					videoFull.dismissRotationPopup();
					videoFull.dismissSpeedPopup();
					videoFull.dismissInfoDialog();
					// The guide text is two string resources joined by a newline: the icon guide
					// message, then the change-in-settings hint.
					final TextView aView = (TextView)videoFull.mIconGuide.findViewById(R.id.guide_text);
					final StringBuilder aBuilder = new StringBuilder();
					aBuilder.append(videoFull.mActivity.getString(R.string.video_icon_guide));
					aBuilder.append("\n");
					aBuilder.append(videoFull.mActivity.getString(R.string.change_in_setting));
					aView.setText(aBuilder.toString());
					videoFull.mIconGuide.setListener(new WebVideoFull$31(videoFull));
					// Setting a click listener makes the view clickable, so the guide takes taps
					// even though the handler is empty.
					videoFull.mIconGuide.setOnClickListener(new WebVideoFull$32());
					videoFull.mIconGuide.setOnLongClickListener(new WebVideoFull$33(videoFull));
					// When guides are hidden, add the guide as INVISIBLE (4) and call
					// showFrame(true) only after it is attached.
					if (bHide) {
						videoFull.mIconGuide.setVisibility(4);
					}
					WebVideoFull webVideoFull = videoFull;
					// -1, -1 makes the guide match the player's width and height.
					webVideoFull.addView(webVideoFull.mIconGuide, -1, -1);
					if (bHide) {
						videoFull.mIconGuide.showFrame(true);
					}
				}
			}
		}
	}
}
