/*
 * Fade listener for the crop guide overlay. When a fade ends with a false flag, it releases the
 * overlay, removes it from the root layout and clears the field, so the overlay can be created
 * again later.
 */
package com.mycompany.app.image;

import com.mycompany.app.view.MyFadeListener;

class ImageViewListHori$26 implements MyFadeListener
{
	public final ImageViewListHori hori;

	public ImageViewListHori$26(ImageViewListHori paramImage)
	{
		hori = paramImage;
	}

	@Override
	public final void onFadeEnd(boolean paramBoolean)
	{
		if (paramBoolean)
			return;
		ImageViewListHori local = this.hori;
		if (local.frameOverlay != null)
			if (local.rootLayout != null)
			{
				local.frameOverlay.release();
				local.rootLayout.removeView(local.frameOverlay);
				local.frameOverlay = null;
			}
	}

	@Override
	public final void onFadeChanged(boolean paramBoolean1, boolean paramBoolean2)
	{
	}

	@Override
	public final void onFadeCancel()
	{
	}
}

