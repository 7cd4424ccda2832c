/*
 * Forwards dismissal of the reading direction popup menu to the viewer's dismissDirectionMenu,
 * with no other handling.
 */
package com.mycompany.app.image;

import android.widget.PopupMenu;

class ImageViewListHori$21 implements PopupMenu.OnDismissListener
{
	public final ImageViewListHori hori;

	public ImageViewListHori$21(ImageViewListHori paramImage)
	{
		hori = paramImage;
	}

	@Override
	public final void onDismiss(PopupMenu paramPopupMenu)
	{
		hori.dismissDirectionMenu();
	}
}
