/*
 * Callback passed to the image list adapter: it exposes the viewer's list view, album index and
 * path, and forwards item load errors to the previous-page web loader.
 */
package com.mycompany.app.image;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.web.WebLoadWrap;

class ImageViewListHori$11 implements ImageListAdapter.ImageListListener
{
	public final ImageViewListHori hori;

	public ImageViewListHori$11(ImageViewListHori paramImageViewListHori)
	{
		hori = paramImageViewListHori;
	}

	@Override
	public final void onItemError(int paramInt)
	{
		ImageViewListHori local = this.hori;
		// Errors are forwarded only when loadType is non-zero and webLoadPrev exists; with
		// loadType 0 they are dropped here.
		if (local.loadType != 0)
		{
			WebLoadWrap webLoadWrap = local.webLoadPrev;
			if (webLoadWrap != null)
				webLoadWrap.onProgress(paramInt);
		}
	}

	@Override
	public final RecyclerView getParentView()
	{
		return this.hori.listView;
	}

	@Override
	public final int getCurrentIndex()
	{
		return this.hori.albumIndex;
	}

	@Override
	public final String getCurrentPath()
	{
		return this.hori.path;
	}
}
