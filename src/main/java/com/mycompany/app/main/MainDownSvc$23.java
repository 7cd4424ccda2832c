/*
 * Runs on its own thread and saves a strided share of the image list um into fileDir through
 * DownSaveImage.saveImage, using the service's application context and its mImageTime value. When
 * several threads share the same loop and take distinct threadId values below loop, their
 * positions never overlap. listener.isRunning() is checked before each image, so the caller can
 * stop the work between images.
 */
package com.mycompany.app.main;

import android.content.Context;

import com.mycompany.app.down.DownSaveImage;

import java.util.List;

class MainDownSvc$23 extends Thread {
	public final MainDownSvc service;
	public final List um;
	public final String fileDir;
	public final int count;
	public final int loop;
	public final int threadId;
	public final boolean haveAlpha;
	public final MainDownSvc.DownImageListener listener;

	public MainDownSvc$23(MainDownSvc service, List um, String fileDir, int count, int loop, int threadId, boolean haveAlpha, MainDownSvc.DownImageListener listener) {
		super();
		this.service = service;
		this.um = um;
		this.fileDir = fileDir;
		this.count = count;
		this.loop = loop;
		this.threadId = threadId;
		this.haveAlpha = haveAlpha;
		this.listener = listener;
	}

	@Override
	public final void run() {
		MainDownSvc service = this.service;
		Context context = service.getApplicationContext();
		String fileDir = this.fileDir;
		boolean haveAlpha = this.haveAlpha;
		long imageTime = service.mImageTime;
		// A null list or a null listener means no image is saved.
		if (this.um != null) {
			if (this.listener != null) {
				int size = this.um.size();
				int index = 0;

				// each thread saves every loop-th image, starting at its own offset
				while (index < this.count && this.listener.isRunning()) {
					// Example: loop 3, threadId 1 and count 4 give positions 1, 4, 7 and 10,
					// stopping earlier once a position reaches um.size().
					int pos = this.loop * index + this.threadId;
					if (pos >= size) {
						break;
					}
					DownSaveImage.saveImage(pos, 0, 0, imageTime, context, this.listener, fileDir, this.um, haveAlpha);
					++index;
				}
			}
		}
	}
}
