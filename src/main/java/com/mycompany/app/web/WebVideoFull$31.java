/*
 * Fade listener for the icon guide. When a fade-out ends, it releases the guide, removes it from
 * the player and clears mIconGuide, which lets the inflation listener attach a new one later.
 * Fade-in ends, changes and cancels do nothing.
 */
package com.mycompany.app.web;

import com.mycompany.app.view.MyFadeFrame;
import com.mycompany.app.view.MyFadeListener;

class WebVideoFull$31 implements MyFadeListener
{
	public final WebVideoFull videoFull;

	public WebVideoFull$31(WebVideoFull full) {
		videoFull = full;
	}

	@Override
	public final void onFadeEnd(boolean in) {
		if (in) {
			return;
		}
		MyFadeFrame iconGuide = videoFull.mIconGuide;
		if (iconGuide != null) {
			iconGuide.release();
			videoFull.removeView(videoFull.mIconGuide);
			videoFull.mIconGuide = null;
		}
	}

	@Override
	public final void onFadeChanged(boolean show, boolean anim) {}

	@Override
	public final void onFadeCancel() {}
}
