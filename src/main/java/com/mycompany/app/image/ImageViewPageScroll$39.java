/*
 * Dismiss listener for the capture dialog. It dismisses the dialog and drops the reference,
 * resumes the controls and resets the system UI, passing true for portrait.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

import com.mycompany.app.main.MainUtil;

class ImageViewPageScroll$39 implements DialogInterface.OnDismissListener
{
	public final ImageViewPageScroll owner;

	public ImageViewPageScroll$39(ImageViewPageScroll scroll)
	{
		owner = scroll;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		if (owner.mCaptureDialog != null)
		{
			owner.mCaptureDialog.dismiss();
			owner.mCaptureDialog = null;
		}
		owner.resumeControl(false);
		MainUtil.setSystemUi(owner.mWindow, false, !owner.isLandscape(), true, false);
	}
}
