package com.mycompany.app.image;

import com.mycompany.app.view.MyImageView;
import com.mycompany.app.zoom.ZoomImageAttacher;

/**
 * Gives the page image view a fresh zoom attacher, built on the UI thread.
 */
class ImageViewPageScroll$14 implements java.lang.Runnable
{
	public final ImageViewPageScroll outer;
	public final MyImageView val$imageView;
	public final boolean val$imageExist;
	public ImageViewPageScroll$14(ImageViewPageScroll imageViewPageScroll, MyImageView myImageView, boolean z)
		{
		outer = imageViewPageScroll;

		val$imageView = myImageView;

		val$imageExist = z;
		}

	@Override
	public void run ()
		{
		outer.mAttacher = new ZoomImageAttacher(val$imageView, outer);
		ZoomImageAttacher zoomImageAttacher = outer.mAttacher;
		zoomImageAttacher.parentView = outer.mMainLayout;
		// noImage is set from the missing-image flag before mReady, and both are set before the
		// view receives the attacher.
		zoomImageAttacher.noImage = ! val$imageExist;
		zoomImageAttacher.mReady = true;
		val$imageView.setOnTouchListener(zoomImageAttacher);
		return;
		}
	}
