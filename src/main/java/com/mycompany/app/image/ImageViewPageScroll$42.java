/*
 * Dismiss listener for the download dialog; cleanup goes to closeDownUrl, which the dialog's
 * actions also call.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewPageScroll$42 implements DialogInterface.OnDismissListener
{
	public final ImageViewPageScroll owner;

	public ImageViewPageScroll$42(ImageViewPageScroll scroll)
	{
		owner = scroll;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		owner.closeDownUrl();
	}
}
