/*
 * Click listener that calls togglePlay on the player, or shows a not-supported toast when
 * mNotSupport is set.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebVideoFull$19 implements View.OnClickListener
{
	public final WebVideoFull videoFull;

	public WebVideoFull$19(WebVideoFull full) {
		videoFull = full;
	}

	@Override
	public final void onClick(View view) {
		if (videoFull.mNotSupport) {
			MainUtil.showToast(videoFull.mActivity, R.string.not_support_video);
			return;
		}
		videoFull.togglePlay();
	}
}
