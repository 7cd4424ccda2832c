/*
 * Runnable that shows the current page in the GIF view. It shows the controls, gets the page's
 * path from compress, and loads a bitmap capped at the maximum image size. It then passes both to
 * setGif with the animate flag and a $13$1 callback.
 */
package com.mycompany.app.image;

import android.graphics.Bitmap;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.main.MainUtil;

class ImageViewListHori$13 implements Runnable
{
	public final ImageViewListHori hori;
	public final boolean animate;

	public ImageViewListHori$13(ImageViewListHori paramImageViewListHori, boolean paramBoolean)
	{
		hori = paramImageViewListHori;
		this.animate = paramBoolean;
	}

	@Override
	public final void run()
	{
		ImageViewListHori hori = this.hori;
		// Both the GIF view and compress must still exist when this runs.
		if (hori.gifView == null || hori.compress == null)
			return;
		hori.setControlsVisible(true);
		String str = hori.compress.getPath(hori.pageIndex);
		int type = MainUtil.getMaxImageSize(hori.activity, hori.viewType == 2);
		Bitmap bitmap = Compress.loadBitmap(str, type, false);
		hori.gifView.setGif(hori.activity, str, hori.referer, bitmap, this.animate, new ImageViewListHori$13$1(this, str));
	}
}
