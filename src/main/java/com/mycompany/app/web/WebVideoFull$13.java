/*
 * Toggles the looping preference: it flips PrefVideo.loop, saves it under "mLoop", refreshes the
 * loop icon, shows a repeat-on or repeat-off toast and applies the new value to the video.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefVideo;
import com.mycompany.app.soulbrowser.R;

class WebVideoFull$13 implements View.OnClickListener
{
	public final WebVideoFull videoFull;

	public WebVideoFull$13(WebVideoFull full) {
		videoFull = full;
	}

	@Override
	public final void onClick(View view) {
		Context context = videoFull.mContext;
		if (context == null) {
			return;
		}
		// For unsupported videos, the preference is left unchanged.
		if (videoFull.mNotSupport) {
			MainUtil.showToast(videoFull.mActivity, R.string.not_support_video);
			return;
		}
		// XOR with true inverts the flag, so false becomes true and true becomes false.
		PrefVideo.loop = PrefVideo.loop ^ true;
		PrefSet.saveBoolean(13, context, "mLoop", PrefVideo.loop);
		videoFull.setLoopIcon();
		if (PrefVideo.loop) {
			MainUtil.showToast(videoFull.mActivity, R.string.repeat_on);
		} else {
			MainUtil.showToast(videoFull.mActivity, R.string.repeat_off);
		}
		WebVideoFull.setLoop(videoFull, PrefVideo.loop);
	}
}
