/*
 * Listener for viewer type changes: it sets the changed flag so the dismiss handling skips
 * resuming the controls, then refreshes the view.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogImageType;

class ImageViewPageScroll$47 implements DialogImageType.ImageTypeDialogListener
{
	public final ImageViewPageScroll owner;

	public ImageViewPageScroll$47(ImageViewPageScroll scroll)
	{
		owner = scroll;
	}

	@Override
	public void onConfigChanged()
	{
		owner.mDialogChanged = true;
		owner.refreshView(false);
	}
}
