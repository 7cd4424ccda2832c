/*
 * Handles a pick from the reading direction menu: item id 0 means not reversed, and any other id
 * means reversed.
 */
package com.mycompany.app.image;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.pref.PrefSet;

class ImageViewListHori$20 implements PopupMenu.OnMenuItemClickListener
{
	public final ImageViewListHori hori;

	public ImageViewListHori$20(ImageViewListHori paramImage)
	{
		hori = paramImage;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem paramMenuItem)
	{
		boolean bool;
		if (paramMenuItem.getItemId() != 0)
			bool = true;
		else
			bool = false;
		// Matching the stored value means there is nothing to save or redraw.
		if (bool == PrefImage.mReverse)
			return true;
		PrefImage.mReverse = bool;
		ImageViewListHori local = this.hori;
		PrefSet.saveBoolean(3, local.context, "mReverse", bool);
		// On right-to-left layouts the effective direction is the opposite of the preference, so
		// the flag is inverted there.
		if (MainUtil.isRtl(local.context))
			local.reverseDirection = (!PrefImage.mReverse);
		else
			local.reverseDirection = PrefImage.mReverse;
		local.showSwipeHint(true);
		ImageViewControl localImg = local.controlView;
		// The control view gets the new direction with the current page state before the list is
		// repositioned.
		if (localImg != null)
			localImg.setViewInfo(local.reverseDirection, local.viewType, local.loadType, local.compress, local.pageCount, local.pageIndex, local.pageOffset);
		local.updatePagePosition(true);
		return true;
	}
}
