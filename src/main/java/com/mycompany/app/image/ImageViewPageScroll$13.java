/*
 * Starts a GIF load for the page at mIndex. It shows the loading indicator and decodes a still
 * bitmap of the page's path within the size limit. It then hands the path, referer, bitmap, reload
 * flag and a listener bound to that path to the GIF view.
 */
package com.mycompany.app.image;

import android.graphics.Bitmap;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.main.MainUtil;

class ImageViewPageScroll$13 implements java.lang.Runnable
{
	public final ImageViewPageScroll scroll;
	public final boolean val$fileReload;
	public ImageViewPageScroll$13(ImageViewPageScroll imageViewPageScroll, boolean z)
		{
		scroll = imageViewPageScroll;

		val$fileReload = z;
		}

	@Override
	public void run ()
		{
		// Both the GIF view and mCompress are needed, since the path comes from mCompress.
		if (this.scroll.mGifView == null || this.scroll.mCompress == null)
			{
			return;
			}
		this.scroll.showLoading(true);
		String imagePath = this.scroll.mCompress.getPath(this.scroll.mIndex);
		int maxSize = MainUtil.getMaxImageSize(this.scroll.mActivity, this.scroll.mType == 2);
		Bitmap bitmap = Compress.decodeBitmap(imagePath, maxSize, false);
		ImageGifView imageGifView = this.scroll.mGifView;
		// The listener keeps imagePath, so a later preview decodes this file even if mIndex has
		// changed since.
		imageGifView.loadGif(this.scroll.mActivity, imagePath, this.scroll.mReferer, bitmap, this.val$fileReload, new ImageViewPageScroll$13$1(this, imagePath));
		return;
		}
	}
