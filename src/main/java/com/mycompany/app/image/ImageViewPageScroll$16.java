/*
 * Applies a finished page load to that page's image view. If the page is the one currently shown,
 * it also becomes the viewer's current page: index, scroll type, zoom attacher and image size are
 * updated, bitmap info is cached and the cover is hidden.
 */
package com.mycompany.app.image;

import android.graphics.Bitmap;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.compress.CompressCache;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.view.MyImageView;

class ImageViewPageScroll$16 implements java.lang.Runnable
{
	public final ImageViewPageScroll scroll;
	public final MainItem.ViewItem val$imgInfo;
	public final Bitmap val$bitmap;
	public ImageViewPageScroll$16(ImageViewPageScroll imageViewPageScroll, MainItem.ViewItem viewItem, Bitmap bitmap)
		{
		scroll = imageViewPageScroll;

		val$imgInfo = viewItem;

		val$bitmap = bitmap;
		}

	@Override
	public void run ()
		{
		CompressCache.BitmapInfo bitmapInfo = null;
		// With no mCompress, nothing is touched, not even the image view.
		if ((scroll.mCompress == null))
			{
			}
		else
			{
			val$imgInfo.imageView.setFadeIn(scroll.isFadeIn());
			// A valid bitmap sets state 0 and the real bitmap size. A missing or invalid one sets
			// state 1.
			if (MainUtil.isValidBitmap(val$bitmap))
				{
				val$imgInfo.imageView.setState(0, null);
				MyImageView imageView = val$imgInfo.imageView;
				imageView.useSize = true;
				imageView.setImageSize(val$bitmap.getWidth(), val$bitmap.getHeight());
				val$imgInfo.imageView.setImageBitmap(val$bitmap);
				}
			else
				{
				val$imgInfo.imageView.setState(1, null);
				}
			// A result for a page the user has scrolled away from updates only that view, not
			// mIndex, sizes or the cover.
			if (val$imgInfo.viewKey != scroll.mCurrentKey)
				{
				}
			else
				{
				scroll.mIndex = val$imgInfo.index;
				scroll.mScroll = val$imgInfo.imageType;
				scroll.setCurrentItem(val$imgInfo);
				scroll.initAttacher(val$imgInfo.imageView, true);
				if (MainUtil.isValidBitmap(val$bitmap))
					{
					// Because && binds tighter than ||, the width is doubled only for imageType 3
					// or 4 in landscape. For example, an 800x1200 bitmap there is stored as
					// 1600x1200.
					if (val$imgInfo.imageType != 3 && val$imgInfo.imageType != 4 || ! MainUtil.isLandscape(scroll.mActivity))
						{
						scroll.setImageSize(val$bitmap.getWidth(), val$bitmap.getHeight());
						}
					else
						{
						scroll.setImageSize(val$bitmap.getWidth() * 2, val$bitmap.getHeight());
						}
					// Existing bitmap info is kept. Otherwise new info is built from mImageWidth
					// and mImageHeight as just set, so it carries the doubled width in the case
					// above, and it is stored under the page's path.
					bitmapInfo = scroll.mCompress.getBitmapInfo(val$imgInfo.index);
					if (bitmapInfo == null)
						{
						bitmapInfo = new CompressCache.BitmapInfo(scroll.mImageWidth, scroll.mImageHeight, 0);
						Compress.putBitmapInfo(scroll.mCompress.getPath(val$imgInfo.index), bitmapInfo);
						}
					}
				else
					{
					// A failed load records size 0x0 rather than leaving the last page's size.
					scroll.setImageSize(0, 0);
					}
				if (scroll.mCoverView == null)
					{
					}
				else
					{
					scroll.mCoverView.hide(true);
					}
				}
			}
		return;
		}
	}
