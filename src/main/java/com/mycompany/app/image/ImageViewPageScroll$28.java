package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogSetImage;

/**
 * Records that the dialog applied a change, so dismissing it skips resumeControl.
 */
class ImageViewPageScroll$28 implements DialogSetImage.ChangedListener
{
	public final ImageViewPageScroll outer;
	public ImageViewPageScroll$28(ImageViewPageScroll imageViewPageScroll)
		{
		outer = imageViewPageScroll;
		}

	@Override
	public void onChanged ()
		{
		outer.mSetChanged = true;
		outer.applySetting(true);
		}
	}
