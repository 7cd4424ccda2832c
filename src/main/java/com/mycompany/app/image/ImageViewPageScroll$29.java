/*
 * Closes the dialog through closeSetDialog and resumes the control, unless mSetChanged was set. In
 * that case it clears the flag instead, so the next dismissal resumes as usual.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewPageScroll$29 implements DialogInterface.OnDismissListener
{
	public final ImageViewPageScroll outer;
	public ImageViewPageScroll$29(ImageViewPageScroll imageViewPageScroll)
		{
		outer = imageViewPageScroll;
		}

	@Override
	public void onDismiss (DialogInterface dialogInterface)
		{
		outer.closeSetDialog();
		if (outer.mSetChanged)
			{
			outer.mSetChanged = false;
			}
		else
			{
			outer.resumeControl(true);
			}
		}
	}
