/*
 * Forwards dismissal of the brightness dialog to the viewer's dismissSeekBrightDialog, with no
 * other handling.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewListHori$29 implements DialogInterface.OnDismissListener
{
	public final ImageViewListHori hori;

	public ImageViewListHori$29(ImageViewListHori paramImage)
	{
		hori = paramImage;
	}

	@Override
	public final void onDismiss(DialogInterface paramDialogInterface)
	{
		this.hori.dismissSeekBrightDialog();
	}
}
