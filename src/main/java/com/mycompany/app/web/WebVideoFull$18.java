/*
 * Click listener that seeks backward, or forward when mIsRtl is true, which is the mirror of
 * WebVideoFull$20. Unsupported videos get only a toast.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebVideoFull$18 implements View.OnClickListener
{
	public final WebVideoFull videoFull;

	public WebVideoFull$18(WebVideoFull full) {
		videoFull = full;
	}

	@Override
	public final void onClick(View v) {
		if (videoFull.mNotSupport) {
			MainUtil.showToast(videoFull.mActivity, R.string.not_support_video);
			return;
		}
		if (videoFull.mIsRtl) {
			videoFull.seekForward();
		} else {
			videoFull.seekBackward();
		}
	}
}
