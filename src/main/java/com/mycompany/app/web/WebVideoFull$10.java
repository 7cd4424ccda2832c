/*
 * Click listener that forwards an exit click to the frame listener held in videoFull.mListener,
 * and ignores the click when no listener is set.
 */
package com.mycompany.app.web;

import android.view.View;

class WebVideoFull$10 implements View.OnClickListener
{
	public final WebVideoFull videoFull;

	public WebVideoFull$10(WebVideoFull full) {
		videoFull = full;
	}

	@Override
	public final void onClick(View view) {
		WebVideoFrame.VideoFrameListener listener = videoFull.mListener;
		if (listener == null) {
			return;
		}
		listener.onExitClick();
	}
}
