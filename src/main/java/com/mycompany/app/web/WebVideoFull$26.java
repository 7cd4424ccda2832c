/*
 * Runnable that calls WebVideoFull.updateVideo on the held player.
 */
package com.mycompany.app.web;

class WebVideoFull$26 implements Runnable
{
	public final WebVideoFull videoFull;

	public WebVideoFull$26(WebVideoFull full) {
		videoFull = full;
	}

	@Override
	public final void run() {
		WebVideoFull.updateVideo(videoFull);
	}
}
