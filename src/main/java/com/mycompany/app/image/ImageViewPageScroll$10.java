/*
 * Dismiss listener that passes each dismissal of the dialog it is attached to on to the viewer's
 * closeDialog.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewPageScroll$10 implements DialogInterface.OnDismissListener
{
	public final ImageViewPageScroll outer;
	public ImageViewPageScroll$10(ImageViewPageScroll imageViewPageScroll)
		{
		outer = imageViewPageScroll;
		}

	@Override
	public void onDismiss (DialogInterface dialogInterface)
		{
		outer.closeDialog();
		}
	}
