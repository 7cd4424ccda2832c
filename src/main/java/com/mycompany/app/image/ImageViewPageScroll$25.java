/*
 * Handles the reverse menu: item id 0 means not reversed and any other id means reversed. When
 * that differs from PrefImage.mReverse, it saves the new value, derives mIsReverse, updates the
 * reverse state, resends data to the control and reloads the pager and the current page.
 */
package com.mycompany.app.image;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.pref.PrefSet;

class ImageViewPageScroll$25 implements PopupMenu.OnMenuItemClickListener
{
	public final ImageViewPageScroll outer;
	public ImageViewPageScroll$25(ImageViewPageScroll imageViewPageScroll)
		{
		outer = imageViewPageScroll;
		}

	@Override
	public boolean onMenuItemClick (MenuItem menuItem)
		{
		boolean z = false;
		if (menuItem.getItemId() != 0)
			{
			z = true;
			}
		if (PrefImage.mReverse != z)
			{
			PrefImage.mReverse = z;
			PrefSet.saveBoolean(3, outer.mContext, "mReverse", z);
			// Right-to-left layouts flip the preference. For example, mReverse false in
			// right-to-left gives mIsReverse true.
			if (MainUtil.isRtl(outer.mContext))
				{
				outer.mIsReverse = (! PrefImage.mReverse);
				}
			else
				{
				outer.mIsReverse = PrefImage.mReverse;
				}
			outer.updateReverse(true);
			if (outer.mControl != null)
				{
				// The control gets the new mIsReverse before the pager is reloaded.
				outer.mControl.setData(outer.mIsReverse, outer.mType, outer.mLoadMode, outer.mCompress, outer.mTotal, outer.mIndex, outer.mScroll);
				}
			outer.reloadPager();
			outer.loadCurrent(true);
			}
		return true;
		}
	 }
