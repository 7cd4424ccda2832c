/*
 * When the background colour dialog is dismissed, clears the dialog and shows the controls, unless
 * a colour change set keepState, which is reset here.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewListHori$31 implements DialogInterface.OnDismissListener
{
	public final ImageViewListHori hori;

	public ImageViewListHori$31(ImageViewListHori paramImage)
	{
		hori = paramImage;
	}

	@Override
	public final void onDismiss(DialogInterface paramDialogInterface)
	{
		ImageViewListHori local = this.hori;
		local.dismissImageBackDialog();
		if (local.keepState)
			local.keepState = false;
		else
			local.setControlVisible(true);
	}
}
