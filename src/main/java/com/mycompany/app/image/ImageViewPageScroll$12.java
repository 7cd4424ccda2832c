/*
 * Refreshes the control overlay from the viewer's current state. It fills in a title if none is
 * set yet, then pushes the title and page info. When an image size is known, it passes the pager's
 * current size and the image size to updateSize and redraws the control.
 */
package com.mycompany.app.image;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

class ImageViewPageScroll$12 implements java.lang.Runnable
{
	public final ImageViewPageScroll outer;
	public ImageViewPageScroll$12(ImageViewPageScroll imageViewPageScroll)
		{
		outer = imageViewPageScroll;
		}

	@Override
	public void run ()
		{
		// Without a control there is nothing to refresh, so mTitle is also left unset.
		if (outer.mControl == null)
			{
			return;
			}
		// The title is filled in once. mType 1 takes a web title from mPath, and any other type
		// takes a file title.
		if (TextUtils.isEmpty(outer.mTitle))
			{
			if (outer.mType == 1)
				{
				outer.mTitle = MainUtil.getFileTitle(outer.mContext, outer.mPath);
				}
			else
				{
				outer.mTitle = MainUtil.getFileTitle(outer.mContext, outer.mPath);
				}
			}
		ImageViewControl imageViewControl = outer.mControl;
		String title = outer.mTitle;
		imageViewControl.setTitle(title);
		int total = outer.mTotal;
		int position = outer.mIndex;
		int pageType = outer.mScroll;
		// Page info is pushed on every run, even when the image size is still unknown.
		imageViewControl.setPageInfo(total, position, pageType);
		// mImageWidth and mImageHeight stay at -1 until a page has been measured, and in that case
		// the size update and updateView are skipped.
		if (outer.mImageWidth > -1 && outer.mImageHeight > -1)
			{
			int width = outer.mPager.getWidth();
			int height = outer.mPager.getHeight();
			// For mScroll 3 or 4 in landscape the stored width holds two pages side by side, so it
			// is halved. For example, an 800-pixel bitmap stored as 1600 is passed as 800.
			if (outer.mScroll == 3 || outer.mScroll == 4)
				{
				if (MainUtil.isLandscape(outer.mActivity))
					{
					// The first updateSize argument is always the opposite of isFitPage; only the
					// width passed differs between branches.
					if (! MainUtil.isFitPage(outer.mActivity))
						{
						imageViewControl = outer.mControl;
						int imageWidth = outer.mImageWidth / 2;
						int imageHeight = outer.mImageHeight;
						imageViewControl.updateSize(true, width, height, imageWidth, imageHeight);
						}
					else
						{
						imageViewControl = outer.mControl;
						int imageWidth = outer.mImageWidth / 2;
						int imageHeight = outer.mImageHeight;
						imageViewControl.updateSize(false, width, height, imageWidth, imageHeight);
						}
					}
				else
					{
					if (! MainUtil.isFitPage(outer.mActivity))
						{
						imageViewControl = outer.mControl;
						int imageWidth = outer.mImageWidth;
						int imageHeight = outer.mImageHeight;
						imageViewControl.updateSize(true, width, height, imageWidth, imageHeight);
						}
					else
						{
						imageViewControl = outer.mControl;
						int imageWidth = outer.mImageWidth;
						int imageHeight = outer.mImageHeight;
						imageViewControl.updateSize(false, width, height, imageWidth, imageHeight);
						}
					}
				}
			else
				{
				if (! MainUtil.isFitPage(outer.mActivity))
					{
					imageViewControl = outer.mControl;
					int imageWidth = outer.mImageWidth;
					int imageHeight = outer.mImageHeight;
					imageViewControl.updateSize(true, width, height, imageWidth, imageHeight);
					}
				else
					{
					imageViewControl = outer.mControl;
					int imageWidth = outer.mImageWidth;
					int imageHeight = outer.mImageHeight;
					imageViewControl.updateSize(false, width, height, imageWidth, imageHeight);
					}
				}
			// The redraw runs only after updateSize, so it uses the new sizes.
			outer.mControl.updateView();
			}
		return;
		}
	}
