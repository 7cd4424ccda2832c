/*
 * Handles a pick from the rotation menu. The item id is the rotation value: it is stored in
 * PrefImage, saved, applied to the activity's orientation and passed on to the control view.
 */
package com.mycompany.app.image;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.pref.PrefSet;

class ImageViewListHori$17 implements PopupMenu.OnMenuItemClickListener
{
	public final ImageViewListHori hori;

	public ImageViewListHori$17(ImageViewListHori paramImage)
	{
		hori = paramImage;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem paramMenuItem)
	{
		int itemId = paramMenuItem.getItemId();
		// Picking the current value returns early and skips the save and the orientation change.
		if (PrefImage.mRotate == itemId)
			return true;
		PrefImage.mRotate = itemId;
		ImageViewListHori local = this.hori;
		PrefSet.saveInt(local.context, 3, itemId, "mRotate");
		MainUtil.setScreenOrientation(local.activity);
		ImageViewControl localImg = local.controlView;
		if (localImg != null)
			localImg.refreshRotate();
		return true;
	}
}
