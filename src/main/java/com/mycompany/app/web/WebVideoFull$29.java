/*
 * Touch listener on the player guide. Any touch turns PrefVideo.guidePlayer off and saves it under
 * "mGuidePlayer", then starts hiding the guide with showFrame(false). Returning true consumes
 * every touch on the guide.
 */
package com.mycompany.app.web;

import android.view.MotionEvent;
import android.view.View;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.view.MyFadeFrame;

class WebVideoFull$29 implements View.OnTouchListener
{
	public final WebVideoFull videoFull;

	public WebVideoFull$29(WebVideoFull full) {
		videoFull = full;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (PrefVideo.guidePlayer) {
			PrefVideo.guidePlayer = false;
			PrefSet.saveBoolean(13, videoFull.mContext, "mGuidePlayer", false);
		}
		MyFadeFrame guideFrame = videoFull.mGuideFrame;
		if (guideFrame != null) {
			guideFrame.showFrame(false);
		}
		return true;
	}
}
