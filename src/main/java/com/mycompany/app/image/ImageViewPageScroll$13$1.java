/*
 * Handles GIF events for one image path. On close it releases the GIF view, removes it from the
 * main layout and clears the field. A load result either hides the loading indicator or shows the
 * GIF error. A preview request fills the given image view with a bitmap decoded from that same
 * path.
 */
package com.mycompany.app.image;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.view.MyImageView;

class ImageViewPageScroll$13$1 implements ImageGifView.GifListener
{
	public final ImageViewPageScroll$13 outer;
	public final String val$imagePath;
	public ImageViewPageScroll$13$1(ImageViewPageScroll$13 imageViewPageScroll$13, String str)
		{
		outer = imageViewPageScroll$13;

		val$imagePath = str;
		}

	@Override
	public void onGifClose()
		{
		if (outer.scroll.mGifView == null)
			{
			return;
			}
		// Release comes before the field is cleared, so a second close finds null and returns.
		outer.scroll.mGifView.release();
		ViewGroup viewGroup = outer.scroll.mMainLayout;
		if (viewGroup != null)
			{
			viewGroup.removeView(outer.scroll.mGifView);
			}
		outer.scroll.mGifView = null;
		return;
		}

	@Override
	public void onGifLoad (boolean z)
		{
		if (z)
			{
			outer.scroll.showLoading(false);
			}
		else
			{
			outer.scroll.showGifError();
			}
		return;
		}

	@Override
	public void onGifPreview (MyImageView myImageView)
		{
		if (myImageView == null || outer.scroll.mCompress == null)
			{
			return;
			}
		String imagePath = val$imagePath;
		// The size limit depends on whether mType is 2, matching the decode done when the GIF load
		// starts.
		int maxSize = MainUtil.getMaxImageSize(outer.scroll.mActivity, outer.scroll.mType == 2);
		Bitmap bitmap = Compress.decodeBitmap(imagePath, maxSize, true);
		// If the decoded bitmap is not valid, the preview view is left as it was.
		if (MainUtil.isValidBitmap(bitmap))
			{
			myImageView.setImageBitmap(bitmap);
			}
		}
	}
