/*
 * Click listener that switches the video's fit mode through WebVideoFull.changeFitMode, or shows a
 * not-supported toast when mNotSupport is set.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebVideoFull$14 implements View.OnClickListener
{
	public final WebVideoFull videoFull;

	public WebVideoFull$14(WebVideoFull full) {
		videoFull = full;
	}

	@Override
	public final void onClick(View v) {
		if (videoFull.mNotSupport) {
			MainUtil.showToast(videoFull.mActivity, R.string.not_support_video);
			return;
		}
		WebVideoFull.changeFitMode(videoFull);
	}
}
