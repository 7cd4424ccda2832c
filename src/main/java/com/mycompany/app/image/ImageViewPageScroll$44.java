/*
 * Dismiss listener whose only work is calling the owner's closeSetDown.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewPageScroll$44 implements DialogInterface.OnDismissListener
{
	public final ImageViewPageScroll owner;

	public ImageViewPageScroll$44(ImageViewPageScroll scroll)
	{
		owner = scroll;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		owner.closeSetDown();
	}
}
