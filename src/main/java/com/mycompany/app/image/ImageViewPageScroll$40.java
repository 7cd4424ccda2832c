/*
 * Background thread that picks a MIME type for the url: archive files get none, other files get
 * "image/" plus the url's extension. The result is posted to the control view for the UI thread,
 * and nothing happens if the control is gone.
 */
package com.mycompany.app.image;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.main.MainUtil;

class ImageViewPageScroll$40 extends Thread
{
	public final ImageViewPageScroll owner;
	public final String url;

	public ImageViewPageScroll$40(ImageViewPageScroll scroll, String path)
	{
		owner = scroll;
		url = path;
	}

	@Override
	public void run()
	{
		String mime = null;
		boolean isCompress = Compress.isCompressFile(MainUtil.getFileName(url, null, null));
		String referer = owner.mReferer;
		if (!isCompress)
			mime = "image/" + MainUtil.getFileExtension(url);
		if (owner.mControl == null)
			return;
		owner.mControl.post(new ImageViewPageScroll$40$1(this, mime));
	}
}
