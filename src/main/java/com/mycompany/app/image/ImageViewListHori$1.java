/*
 * Listens for system UI visibility changes on the horizontal image viewer and re-applies the
 * system UI so it matches whether the viewer's controls are showing.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.main.MainUtil;

class ImageViewListHori$1 implements View.OnSystemUiVisibilityChangeListener
{
	public final ImageViewListHori hori;

	public ImageViewListHori$1(ImageViewListHori paramImageViewListHori)
	{
		hori = paramImageViewListHori;
	}

	@Override
	public final void onSystemUiVisibilityChange(int paramVisibility)
	{
		ImageViewListHori local = this.hori;
		// With no window there is nothing to apply system UI flags to.
		if (local.window == null)
			return;
		// Re-applies only on a mismatch: fullscreen set while controls show, passing
		// !isPortraitLayout() as the third argument, or fullscreen cleared while controls are
		// hidden.
		if ((paramVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN)
		{
			if (local.isControlsShown())
				MainUtil.setSystemUi(local.window, false, !local.isPortraitLayout(), true, false);
		}
		else if (!local.isControlsShown())
			MainUtil.setSystemUi(local.window, false, false, true, false);
	}
}
