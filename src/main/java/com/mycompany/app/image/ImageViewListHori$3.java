/*
 * Click handler that opens the GIF view with animation; it is ignored while a touch is down or the
 * load cover is showing.
 */
package com.mycompany.app.image;

import android.view.View;

class ImageViewListHori$3 implements View.OnClickListener
{
	public final ImageViewListHori hori;

	public ImageViewListHori$3(ImageViewListHori paramImage)
	{
		hori = paramImage;
	}

	@Override
	public final void onClick(View paramView)
	{
		ImageViewListHori local = this.hori;
		if (local.isTouchDown)
			return;
		if (local.isLoadCoverShown())
			return;
		local.addGifView(true);
	}
}
