/*
 * Click listener that seeks forward, or backward when mIsRtl is true, the reverse of
 * WebVideoFull$18. Unsupported videos get only a toast.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebVideoFull$20 implements View.OnClickListener
{
	public final WebVideoFull videoFull;

	public WebVideoFull$20(WebVideoFull full) {
		videoFull = full;
	}

	@Override
	public final void onClick(View v) {
		if (videoFull.mNotSupport) {
			MainUtil.showToast(videoFull.mActivity, R.string.not_support_video);
			return;
		}
		if (videoFull.mIsRtl) {
			videoFull.seekBackward();
		} else {
			videoFull.seekForward();
		}
	}
}
