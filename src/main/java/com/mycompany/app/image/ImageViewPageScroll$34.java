/*
 * Dismiss listener for the page dialog; all cleanup goes to the owner's closePageDialog.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewPageScroll$34 implements DialogInterface.OnDismissListener
{
	public final ImageViewPageScroll owner;

	public ImageViewPageScroll$34(ImageViewPageScroll scroll)
	{
		owner = scroll;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		owner.closePageDialog();
	}
}
