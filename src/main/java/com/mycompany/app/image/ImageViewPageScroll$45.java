/*
 * Handles the preview dialog's actions on its url. Copy puts the url on the clipboard, and open
 * closes the preview before handing the url and type to another app. Download opens the save
 * settings with no name or extra, and share sends the url under the owner's title.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogPreview;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class ImageViewPageScroll$45 implements DialogPreview.PreviewListener
{
	public final ImageViewPageScroll owner;

	public ImageViewPageScroll$45(ImageViewPageScroll scroll)
	{
		owner = scroll;
	}

	@Override
	public void onCopy(String url)
	{
		MainUtil.copyText(owner.mActivity, "Copied URL", url, R.string.copied_clipboard);
	}

	@Override
	public void onDown(String url)
	{
		// Download and share close all download dialogs first; open closes only the preview.
		owner.closeDownDialogs();
		ImageViewPageScroll.showSetDown(owner, url, null, null);
	}

	@Override
	public void onOpen(String url, String mimeType)
	{
		owner.closePreview();
		MainUtil.openWithApp(owner.mActivity, url, mimeType);
	}

	@Override
	public void onShare(String url)
	{
		owner.closeDownDialogs();
		MainUtil.shareUrl(owner.mActivity, url, owner.mTitle);
	}

	@Override
	public void onFull(String url, boolean isSet)
	{
		// Full view only closes the download dialogs.
		owner.closeDownDialogs();
	}
}
