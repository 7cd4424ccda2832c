/*
 * Popup dismiss listener that passes each dismissal on to the viewer's closeRotatePopup.
 */
package com.mycompany.app.image;

import android.widget.PopupMenu;

class ImageViewPageScroll$23 implements PopupMenu.OnDismissListener
{
	public final ImageViewPageScroll outer;
	public ImageViewPageScroll$23(ImageViewPageScroll imageViewPageScroll)
		{
		outer = imageViewPageScroll;
		}

	@Override
	public void onDismiss (PopupMenu popupMenu)
		{
		outer.closeRotatePopup();
		}

	 }
