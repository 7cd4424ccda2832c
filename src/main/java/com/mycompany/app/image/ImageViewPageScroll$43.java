package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.main.MainUtil;

/**
 * Keeps the url and extra picked earlier; apply starts the download with them plus the name and
 * folder chosen in the dialog.
 */
class ImageViewPageScroll$43 implements DialogSetDown.SetDownListener
{
	public final ImageViewPageScroll owner;
	public final String url;
	public final String name;
	public final String extra;

	public ImageViewPageScroll$43(ImageViewPageScroll scroll, String downUrl, String downName, String downExtra)
	{
		owner = scroll;
		url = downUrl;
		name = downName;
		extra = downExtra;
	}

	@Override
	public void onSetDown(String path, String fileName, String mime)
	{
		MainUtil.startDownload(owner.mActivity, fileName, mime, url, owner.mReferer, path, extra);
	}
}
