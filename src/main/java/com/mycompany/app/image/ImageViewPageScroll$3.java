/*
 * Click listener that toggles the control overlay, but ignores clicks while mClickBlocked is set
 * or while a menu or dialog is shown.
 */
package com.mycompany.app.image;

import android.view.View;

class ImageViewPageScroll$3 implements View.OnClickListener
{
	public final ImageViewPageScroll outer;
	public ImageViewPageScroll$3(ImageViewPageScroll imageViewPageScroll)
		{
		outer = imageViewPageScroll;
		}

	@Override
	public void onClick (View view)
		{
		if (outer.mClickBlocked || outer.isMenuShown() || outer.isDialogShown())
			{
			return;
			}
		outer.toggleControl();
		return;
		}
	}
