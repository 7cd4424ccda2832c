/*
 * Dismiss listener for the preview dialog that $41 creates; cleanup goes to the owner's
 * closePreview.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewPageScroll$46 implements DialogInterface.OnDismissListener
{
	public final ImageViewPageScroll owner;

	public ImageViewPageScroll$46(ImageViewPageScroll scroll)
	{
		owner = scroll;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		owner.closePreview();
	}
}
