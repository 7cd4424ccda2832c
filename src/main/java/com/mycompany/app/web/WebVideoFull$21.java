/*
 * Toggles whether the video icon is shown. It first clears the PrefVideo.notiShow mark if it is
 * set. It then flips PrefPdf.videoIcon, saves it under "mVideoIcon2", dims the icon button to 0.4
 * alpha when off and full alpha when on, applies the visibility and asks the controls to hide
 * after a delay.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefVideo;

class WebVideoFull$21 implements View.OnClickListener
{
	public final WebVideoFull videoFull;

	public WebVideoFull$21(WebVideoFull full) {
		videoFull = full;
	}

	@Override
	public final void onClick(View v) {
		if (videoFull.mIconButton == null) {
			return;
		}
		if (PrefVideo.notiShow) {
			PrefVideo.notiShow = false;
			PrefSet.saveBoolean(13, videoFull.mContext, "mNotiShow2", false);
			videoFull.mIconButton.setNoti(false);
		}
		PrefPdf.videoIcon = PrefPdf.videoIcon ^ true;
		PrefSet.saveBoolean(7, videoFull.mContext, "mVideoIcon2", PrefPdf.videoIcon);
		videoFull.mIconButton.setAlpha(PrefPdf.videoIcon ? 1.0f : 0.4f);
		videoFull.mIconButton.setChecked(PrefPdf.videoIcon, true);
		WebVideoFull.setIconVisible(videoFull, PrefPdf.videoIcon);
		videoFull.mControlView.hideDelayed();
	}
}
