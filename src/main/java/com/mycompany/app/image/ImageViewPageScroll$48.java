/*
 * Dismiss listener for the viewer settings dialog: it closes the dialog, then resumes the controls
 * only when no change was reported, and otherwise clears the flag.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewPageScroll$48 implements DialogInterface.OnDismissListener
{
	public final ImageViewPageScroll owner;

	public ImageViewPageScroll$48(ImageViewPageScroll scroll)
	{
		owner = scroll;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		owner.closeSetViewer();
		if (owner.mDialogChanged)
			owner.mDialogChanged = false;
		else
			owner.resumeControl(true);
	}
}
