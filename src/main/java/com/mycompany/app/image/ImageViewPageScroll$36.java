/*
 * Dismiss listener for the image setting dialog: it closes the dialog, then either clears the
 * changed flag or, if nothing changed, resumes the controls.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewPageScroll$36 implements DialogInterface.OnDismissListener
{
	public final ImageViewPageScroll owner;

	public ImageViewPageScroll$36(ImageViewPageScroll scroll)
	{
		owner = scroll;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		owner.closeSetImage();
		if (owner.mDialogChanged)
			owner.mDialogChanged = false;
		else
			owner.resumeControl(true);
	}
}
