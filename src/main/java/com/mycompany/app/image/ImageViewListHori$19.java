/*
 * Runnable that shows the viewer's rotation popup menu, and does nothing if the menu is already
 * null when it runs.
 */
package com.mycompany.app.image;

import android.widget.PopupMenu;

class ImageViewListHori$19 implements Runnable
{
	public final ImageViewListHori hori;

	public ImageViewListHori$19(ImageViewListHori paramImage)
	{
		hori = paramImage;
	}

	@Override
	public final void run()
	{
		PopupMenu paramMenu = this.hori.rotateMenu;
		if (paramMenu == null)
			return;
		paramMenu.show();
	}
}
