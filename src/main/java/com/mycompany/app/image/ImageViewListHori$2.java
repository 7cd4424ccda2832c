/*
 * Scroll listener for the horizontal image list that keeps the viewer's page state in step with
 * the list. Layout changes reposition the page and resize the controls. Lock changes and page
 * changes hide the covers and the page overlay. Page changes also recompute the page index and
 * offset before showing a page notice. A next-book request hands the current position and path to
 * switchToNextBook.
 */
package com.mycompany.app.image;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyFadeRelative;

class ImageViewListHori$2 implements ImageScrollListener
{
	public final ImageViewListHori hori;

	public ImageViewListHori$2(ImageViewListHori paramImage)
	{
		hori = paramImage;
	}

	@Override
	public final void onLayoutChanged(int paramInt1, int paramInt2)
	{
		ImageViewListHori local = this.hori;
		if (local.controlView == null)
			return;
		local.updatePagePosition(true);
		local.controlView.setLayoutSize(false, paramInt1, paramInt2, paramInt1, paramInt2);
	}

	@Override
	public final void onLockChanged(int paramInt)
	{
		ImageViewListHori local = this.hori;
		if (local.listView == null)
			return;
		ImageCoverView temp = local.coverView;
		if (temp != null)
			temp.hide();
		MyCoverView temp1 = local.loadCover;
		if (temp1 != null)
			temp1.hide(true);
		// The lock mode is stored before the notice is redrawn, so showPageNotice sees the new
		// mode.
		local.lockMode = paramInt;
		MyFadeRelative temp2 = local.notiView;
		if (temp2 != null)
			temp2.hide(true, false);
		local.setPageOverlay(false);
		local.showPageNotice(local.pendingPage, local.pendingCount, false);
	}

	@Override
	public final boolean isControlVisible()
	{
		return this.hori.isControlsShown();
	}

	@Override
	public final void onPageChanged(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
	{
		ImageViewListHori local = this.hori;
		if (local.listView == null)
			return;
		if (local.isStopped)
			return;
		ImageCoverView temp = local.coverView;
		if (temp != null)
			temp.hide();
		MyCoverView temp1 = local.loadCover;
		if (temp1 != null)
			temp1.hide(true);
		local.setPageOverlay(false);
		// Maps the raw position to a page: a negative position means the last page, other
		// positions wrap modulo pageCount, and reverse mode mirrors the result. Example: pageCount
		// 10 and position 12 give 2, or 7 when reversed; with no pages the index stays 0.
		int pageIndex = 0;
		int pageCount = local.pageCount;
		if (pageCount > 0)
		{
			if (paramInt1 < 0)
				pageIndex = pageCount - 1;
			else
				pageIndex = paramInt1 % pageCount;
			if (PrefImage.mReverse)
				pageIndex = pageCount - pageIndex - 1;
		}
		// pendingMode keeps the offset as reported; outside landscape the compared and stored
		// offset is forced to 1.
		local.pendingMode = paramInt2;
		if (!MainUtil.isLandscape(local.activity))
			paramInt2 = 1;
		boolean bool;
		if (pageIndex == local.pageIndex && paramInt2 == local.pageOffset && paramInt3 == local.pendingPage && paramInt4 == local.pendingCount)
			bool = false;
		else
			bool = true;
		// If nothing changed and the first argument is true, only the GIF icon is refreshed and no
		// notice is shown.
		if ((!bool) && (paramBoolean))
		{
			local.updateGifIcon();
			return;
		}
		local.pageIndex = pageIndex;
		local.pageOffset = paramInt2;
		local.showPageNotice(paramInt3, paramInt4, bool);
	}

	@Override
	public final void onNextBook(int paramInt, boolean paramBoolean)
	{
		ImageViewListHori local = this.hori;
		if (local.listView == null)
			return;
		String path = local.path;
		local.switchToNextBook(local.pageCount, local.pageIndex, path, local.pageOffset, paramBoolean, false, paramInt);
	}
}
