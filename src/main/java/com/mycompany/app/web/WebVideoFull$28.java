/*
 * Fade listener for the player guide. When a fade-out ends, it releases the guide, removes it from
 * the player and clears mGuideFrame. Then, if PrefVideo.guideLong and PrefPdf.videoIconLong are
 * both on, it shows the icon guide. Fade-in ends, changes and cancels are ignored.
 */
package com.mycompany.app.web;

import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.view.MyFadeFrame;
import com.mycompany.app.view.MyFadeListener;

class WebVideoFull$28 implements MyFadeListener
{
	public final WebVideoFull videoFull;

	public WebVideoFull$28(WebVideoFull full) {
		videoFull = full;
	}

	@Override
	public final void onFadeEnd(boolean in) {
		if (in) {
			return;
		}
		MyFadeFrame guideFrame = videoFull.mGuideFrame;
		if (guideFrame != null) {
			guideFrame.release();
			videoFull.removeView(videoFull.mGuideFrame);
			videoFull.mGuideFrame = null;
		}
		if (PrefVideo.guideLong) {
			if (PrefPdf.videoIconLong) {
				videoFull.showIconGuide(true);
				return;
			}
		}
	}

	@Override
	public final void onFadeChanged(boolean show, boolean anim) {}

	@Override
	public final void onFadeCancel() {}
}
