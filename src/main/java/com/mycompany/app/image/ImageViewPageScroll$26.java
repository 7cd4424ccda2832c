/*
 * Popup dismiss listener that passes each dismissal on to the viewer's closeReversePopup.
 */
package com.mycompany.app.image;

import android.widget.PopupMenu;

class ImageViewPageScroll$26 implements PopupMenu.OnDismissListener
{
	public final ImageViewPageScroll outer;
	public ImageViewPageScroll$26(ImageViewPageScroll imageViewPageScroll)
		{
		outer = imageViewPageScroll;
		}

	@Override
	public void onDismiss (PopupMenu popupMenu)
		{
		outer.closeReversePopup();
		}

	 }
