/*
 * Reacts to a video size change. When no popup dialog is open, speed change is allowed and a
 * custom view exists, it posts WebVideoFull$65 after 200 ms. It passes the new width and height to
 * the progress view whenever one exists.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.image.ImageSizeListener;

class WebVideoFull$3 implements ImageSizeListener
{
	public final WebVideoFull videoFull;

	public WebVideoFull$3(WebVideoFull full) {
		videoFull = full;
	}

	@Override
	public final void onSizeChanged(View view, int width, int height) {
		if (videoFull.mPopupDialog == null && videoFull.mSpeedDisabled == false && videoFull.mCustomView != null) {
			videoFull.postDelayed(new WebVideoFull$65(videoFull), 200L);
		}
		WebVideoProgress progressView = videoFull.mProgressView;
		if (progressView != null) {
			progressView.setVideoSize(width, height);
		}
	}
}
