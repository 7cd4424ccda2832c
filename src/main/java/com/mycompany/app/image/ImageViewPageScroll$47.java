package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogSetImage;

class ImageViewPageScroll$47 implements DialogSetImage.ChangedListener
{
	public final ImageViewPageScroll owner;

	public ImageViewPageScroll$47(ImageViewPageScroll scroll)
	{
		owner = scroll;
	}

	@Override
	public void onChanged()
	{
		// Set so the viewer dismiss skips resuming controls; the view refreshes now.
		owner.mDialogChanged = true;
		owner.refreshView(false);
	}
}
