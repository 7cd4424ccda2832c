/*
 * Listener for changes in the image setting dialog: it sets the changed flag, which makes the
 * dismiss listener skip resuming the controls, and applies the new background color at once when
 * the layout exists.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogSetImage;
import com.mycompany.app.pref.PrefImage;

class ImageViewPageScroll$35 implements DialogSetImage.ChangedListener
{
	public final ImageViewPageScroll owner;

	public ImageViewPageScroll$35(ImageViewPageScroll scroll)
	{
		owner = scroll;
	}

	@Override
	public void onChanged()
	{
		owner.mDialogChanged = true;
		if (owner.mMainLayout == null)
			return;
		owner.mMainLayout.setBackgroundColor(PrefImage.mBackColor);
	}
}
