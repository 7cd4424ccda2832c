/*
 * Click listener that forwards a more-button click to the frame listener, and does nothing when
 * mListener is null.
 */
package com.mycompany.app.web;

import android.view.View;

class WebVideoFull$22 implements View.OnClickListener
{
	public final WebVideoFull videoFull;

	public WebVideoFull$22(WebVideoFull full) {
		videoFull = full;
	}

	@Override
	public final void onClick(View view) {
		WebVideoFrame.VideoFrameListener listener = videoFull.mListener;
		if (listener == null) {
			return;
		}
		listener.onMoreClick();
	}
}
