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
	public void onDownload(String url, String extra)
	{
		// Download and share close all download dialogs first; back closes only the preview.
		owner.closeDownDialogs();
		ImageViewPageScroll.showSetDown(owner, url, null, extra);
	}

	@Override
	public void onBack(String url)
	{
		owner.closePreview();
	}

	@Override
	public void onShare(String url)
	{
		owner.closeDownDialogs();
		MainUtil.shareUrl(owner.mActivity, url, owner.mTitle);
	}

	@Override
	public void onOpen(String url, boolean isSet)
	{
		// Open only closes the download dialogs.
		owner.closeDownDialogs();
	}
}
