/*
 * Background colour change listener: it sets keepState so the dismissal in $31 leaves the controls
 * alone, then applies the new colour to the root layout and clears the page overlay.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.dialog.DialogSetImage;
import com.mycompany.app.pref.PrefImage;

class ImageViewListHori$30 implements DialogSetImage.ChangedListener
{
	public final ImageViewListHori hori;

	public ImageViewListHori$30(ImageViewListHori paramImage)
	{
		hori = paramImage;
	}

	@Override
	public final void onChanged()
	{
		ImageViewListHori local = this.hori;
		local.keepState = true;
		View paramView = local.rootLayout;
		if (paramView == null)
			return;
		paramView.setBackgroundColor(PrefImage.mBackColor);
		local.setPageOverlay(false);
	}
}
