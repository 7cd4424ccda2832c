/*
 * Runs on the control view's UI thread after the background type check and opens the download
 * dialog for the url. It hides the cover view, stops if there is no activity or a dialog is
 * already shown, closes any earlier download dialog, hides the controls and rejects urls that are
 * not network urls. Otherwise it marks the download as started, puts the activity in dialog mode
 * and creates DialogDownUrl, with $41 handling its actions and $42 its dismissal.
 */
package com.mycompany.app.image;

import android.webkit.URLUtil;

import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class ImageViewPageScroll$40$1 implements Runnable
{
	public final ImageViewPageScroll$40 owner;
	public final String mimeType;

	public ImageViewPageScroll$40$1(ImageViewPageScroll$40 thread, String type)
	{
		owner = thread;
		mimeType = type;
	}

	@Override
	public void run()
	{
		if (owner.owner.mCoverView == null)
			return;
		owner.owner.mCoverView.hide(true);
		if ((owner.owner.mActivity == null) || (owner.owner.isDialogShown()))
			return;
		owner.owner.closeDownUrl();
		owner.owner.hideControl(true);
		if (!URLUtil.isNetworkUrl(owner.url))
		{
			MainUtil.showToast(owner.owner.mContext, R.string.invalid_path);
			return;
		}
		owner.owner.mIsDownStarted = true;
		MainUtil.setDialogMode(owner.owner.mActivity, true);
		owner.owner.mDownDialog = new DialogDownUrl(owner.owner.mActivity, owner.url, owner.owner.mReferer, null, null, this.mimeType, 0L, 4, 0, null, null, false, false, new ImageViewPageScroll$41(owner.owner));

		owner.owner.mDownDialog.setOnDismissListener(new ImageViewPageScroll$42(owner.owner));
	}
}
