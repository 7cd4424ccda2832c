/*
 * Reacts to a view's size change by requesting a pager layout. Once a control exists and an image
 * size is known, it passes the new size with the image size to updateSize.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.main.MainUtil;

class ImageViewPageScroll$2 implements ImageSizeListener
{
	public final ImageViewPageScroll outer;
	public ImageViewPageScroll$2(ImageViewPageScroll imageViewPageScroll)
		{
		outer = imageViewPageScroll;
		}

	@Override
	public void onSizeChanged (View view, int width, int height)
		{
		if (outer.mPager == null)
			{
			}
		else
			{
			// The layout request happens even without a control; only the size update needs one.
			outer.mPager.requestLayout();
			if (outer.mControl == null)
				{
				return;
				}
			// A size of -1 means no page has been measured yet, so there is nothing to scale.
			if (outer.mImageWidth > -1 && outer.mImageHeight > -1)
				{
				// The halved width for mScroll 3 or 4 in landscape undoes the doubling stored for
				// side-by-side pages. For example, 1600 is passed as 800.
				if (outer.mScroll == 3 || outer.mScroll == 4)
					{
					if (MainUtil.isLandscape(outer.mActivity))
						{
						// The first updateSize argument is true exactly when isFitPage is false.
						// The width and height come from the callback, not from the pager.
						if (! MainUtil.isFitPage(outer.mActivity))
							{
							outer.mControl.updateSize(true, width, height, outer.mImageWidth / 2, outer.mImageHeight);
							}
						else
							{
							outer.mControl.updateSize(false, width, height, outer.mImageWidth / 2, outer.mImageHeight);
							}
						}
					else
						{
						if (! MainUtil.isFitPage(outer.mActivity))
							{
							outer.mControl.updateSize(true, width, height, outer.mImageWidth, outer.mImageHeight);
							}
						else
							{
							outer.mControl.updateSize(false, width, height, outer.mImageWidth, outer.mImageHeight);
							}
						}
					}
				else
					{
					if (! MainUtil.isFitPage(outer.mActivity))
						{
						outer.mControl.updateSize(true, width, height, outer.mImageWidth, outer.mImageHeight);
						}
					else
						{
						outer.mControl.updateSize(false, width, height, outer.mImageWidth, outer.mImageHeight);
						}
					}
				}
			}
		return;
		}
	}
