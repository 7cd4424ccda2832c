/*
 * Handles the rotate menu. The chosen item id becomes PrefImage.mRotate, is saved under "mRotate",
 * is applied to the activity's orientation and is passed to the control. Picking the current value
 * changes nothing, and every click is reported as handled.
 */
package com.mycompany.app.image;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.pref.PrefSet;

class ImageViewPageScroll$22 implements PopupMenu.OnMenuItemClickListener
{
	public final ImageViewPageScroll outer;
	public ImageViewPageScroll$22(ImageViewPageScroll imageViewPageScroll)
		{
		outer = imageViewPageScroll;
		}

	@Override
	public boolean onMenuItemClick (MenuItem menuItem)
		{
		int itemId = menuItem.getItemId();
		if (PrefImage.mRotate != itemId)
			{
			PrefImage.mRotate = itemId;
			PrefSet.saveInt(outer.mContext, 3, itemId, "mRotate");
			MainUtil.setScreenOrientation(outer.mActivity);
			if (outer.mControl != null)
				{
				outer.mControl.updateRotate();
				}
			}
		return true;
		}
	 }
