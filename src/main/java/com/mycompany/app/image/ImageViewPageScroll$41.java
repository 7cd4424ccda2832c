/*
 * Handles the download dialog's actions. A chosen location starts the download through the app
 * with the owner's referer. Share and setting close the dialog, then share the url or open the
 * save settings. A click opens a preview whose actions go to $45 and whose dismissal goes to $46,
 * and getWebView supplies no web view.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.dialog.DialogPreview;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebNestView;

class ImageViewPageScroll$41 implements DialogDownUrl.DownUrlListener
{
	public final ImageViewPageScroll owner;

	public ImageViewPageScroll$41(ImageViewPageScroll scroll)
	{
		owner = scroll;
	}

	@Override
	public WebNestView getWebView()
	{
		return null;
	}

	@Override
	public void onDownUrl(String url, MainUri.UriItem uriItem, int type, boolean isSet, String name,
	              String mime)
	{
		// The dialog is closed first, so a null uriItem ends with no dialog and no download.
		owner.closeDownUrl();
		if (uriItem == null)
			return;
		MainApp app = MainApp.getApp(owner.mContext);
		// Without the app instance the download cannot start, so a failure toast is shown.
		if (app == null)
		{
			MainUtil.showToast(owner.mContext, R.string.down_fail);
			return;
		}
		if (owner.mActivity == null)
			return;
		// The activity is told first, then the app starts the download.
		owner.mActivity.onDownStart();
		app.startDown(url, owner.mReferer, uriItem, false);
	}

	@Override
	public void onDownOther(String url, String name)
	{
	}

	@Override
	public void onDownShare(String url, String name)
	{
		owner.closeDownUrl();
		MainUtil.shareUrl(owner.mActivity, url, name);
	}

	@Override
	public void onDownSetting(String url, String name, String extra)
	{
		owner.closeDownUrl();
		ImageViewPageScroll.showSetDown(owner, url, name, extra);
	}

	@Override
	public void onDownClick(String url, String name, String mime, boolean isSet)
	{
		if (owner.mActivity == null)
			return;
		// Only one preview may exist at a time; unlike the other actions, this one leaves the
		// download dialog open behind the preview.
		if (owner.mPreviewDialog != null)
			return;
		owner.closePreview();
		owner.hideControl(true);
		owner.mPreviewDialog = new DialogPreview(owner.mActivity, url, owner.mReferer, null, "image/*", new ImageViewPageScroll$45(this.owner));

		owner.mPreviewDialog.setOnDismissListener(new ImageViewPageScroll$46(owner));
	}
}
