/*
 * Dismiss listener for the book list. Unless the owner is destroyed, it closes the list, cancels
 * and drops any BookTask, then either clears the changed flag set by a pick or resumes the
 * controls.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewPageScroll$38 implements DialogInterface.OnDismissListener
{
	public final ImageViewPageScroll owner;

	public ImageViewPageScroll$38(ImageViewPageScroll scroll)
	{
		owner = scroll;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		if (owner.mIsDestroyed)
			return;
		owner.closeListBook();
		if (owner.mBookTask != null)
			owner.mBookTask.cancelled = true;
		owner.mBookTask = null;
		if (owner.mDialogChanged)
			owner.mDialogChanged = false;
		else
			owner.resumeControl(false);
	}
}
