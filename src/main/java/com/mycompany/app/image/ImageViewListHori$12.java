/*
 * Runnable that fills the control bar with the title and page info, and resizes the controls to
 * the list view when a page notice is pending.
 */
package com.mycompany.app.image;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

class ImageViewListHori$12 implements Runnable
{
	public final ImageViewListHori hori;

	public ImageViewListHori$12(ImageViewListHori paramImageViewListHori)
	{
		hori = paramImageViewListHori;
	}

	@Override
	public final void run()
	{
		ImageViewListHori paramImage = this.hori;
		if (paramImage.controlView == null)
			return;
		// An empty or null title is computed from the path and stored, so later runs reuse it.
		if (TextUtils.isEmpty(paramImage.title))
		{
			if (paramImage.viewType == 1)
				paramImage.title = MainUtil.getFileTitle(paramImage.context, paramImage.path);
			else
				paramImage.title = MainUtil.getFileTitle(paramImage.context, paramImage.path);
		}
		paramImage.controlView.setTitle(paramImage.title);
		paramImage.controlView.setPageInfo(paramImage.pageCount, paramImage.pageIndex, paramImage.pageOffset);
		// Both pendingPage and pendingCount must be 0 or more; -1 in either skips the resize.
		if (paramImage.pendingPage > -1)
			if (paramImage.pendingCount > -1)
			{
				int w = paramImage.listView.getWidth();
				int h = paramImage.listView.getHeight();
				// The list view's width and height are passed twice, filling both size pairs the
				// control view takes.
				paramImage.controlView.setLayoutSize(false, w, h, w, h);
				paramImage.controlView.refreshLayout();
			}
	}
}
