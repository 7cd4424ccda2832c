/*
 * Second web load listener that handles load errors the same way as $14: it stores the reported
 * string as the path for that page index, then redraws the page.
 */
package com.mycompany.app.image;

import com.mycompany.app.web.WebLoadWrap;

class ImageViewListHori$15 implements WebLoadWrap.EmgLoadListener
{
	public final ImageViewListHori hori;

	public ImageViewListHori$15(ImageViewListHori imageViewListHori)
	{
		hori = imageViewListHori;
	}

	@Override
	public final void onLoadFinished()
	{
	}

	@Override
	public final void onLoadError(int paramInt, String paramString)
	{
		ImageViewListHori imageViewListHori = hori;
		if (imageViewListHori.compress != null)
			imageViewListHori.compress.setPath(paramInt, paramString);
		// The page is redrawn whether or not compress was available.
		ImageViewListHori.refreshPageView(imageViewListHori, paramInt);
	}
}
