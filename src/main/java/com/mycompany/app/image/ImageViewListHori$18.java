/*
 * Forwards dismissal of the rotation popup menu to the viewer's dismissRotateMenu, with no other
 * handling.
 */
package com.mycompany.app.image;

import android.widget.PopupMenu;

class ImageViewListHori$18 implements PopupMenu.OnDismissListener
{
	public final ImageViewListHori hori;

	public ImageViewListHori$18(ImageViewListHori paramImage)
	{
		hori = paramImage;
	}

	@Override
	public final void onDismiss(PopupMenu paramPopupMenu)
	{
		hori.dismissRotateMenu();
	}
}
