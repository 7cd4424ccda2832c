/*
 * Listener for the list task: both callbacks clear the owner's task reference. When loading ends
 * without a child item, an invalid path toast is shown and the view is closed. Otherwise the
 * item's list position is stored in mExtra and the control info is refreshed from the current
 * type, load mode and mCompress.
 */
package com.mycompany.app.image;

import com.mycompany.app.list.ListTask;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class ImageViewPageScroll$6 extends ListTask.ListTaskSimpleListener
{
	public final ImageViewPageScroll owner;

	public ImageViewPageScroll$6(ImageViewPageScroll scroll)
	{
		owner = scroll;
	}

	@Override
	public void onConfigLoaded(ListTask.ListTaskConfig config)
	{
		owner.listTask = null;
		if (config.childItem == null)
		{
			MainUtil.showToast(owner.mContext, R.string.invalid_path);
			owner.closeView();
			return;
		}
		owner.mExtra = config.childItem.listPos;
		if (owner.mControl != null)
			owner.mControl.setInfo(owner.mType, owner.mLoadMode, owner.mCompress);
	}

	@Override
	public void onStart()
	{
		owner.listTask = null;
	}
}
