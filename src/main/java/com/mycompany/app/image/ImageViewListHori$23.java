/*
 * Image settings change listener that sets keepState, so the dialog's dismissal in $24 leaves the
 * controls alone, and then reloads the list.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogSetImage;

class ImageViewListHori$23 implements DialogSetImage.ChangedListener
{
	public final ImageViewListHori hori;

	public ImageViewListHori$23(ImageViewListHori paramImage)
	{
		hori = paramImage;
	}

	@Override
	public final void onChanged()
	{
		ImageViewListHori local = this.hori;
		local.keepState = true;
		local.reloadList(true);
	}
}
