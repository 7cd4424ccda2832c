package com.mycompany.app.image;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.compress.CompressUtilPdf;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Listener for the page being shown. Both overrides end in setImageResult, with null on failure.
 */
class ImageViewPageScroll$15 extends SimpleImageLoadingListener
{
	public final ImageViewPageScroll outer;
	public ImageViewPageScroll$15(ImageViewPageScroll imageViewPageScroll)
		{
		outer = imageViewPageScroll;
		}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason)
		{
		MainItem.ViewItem viewItem = (MainItem.ViewItem) view.getTag();
		// On API 22 and below, failed PDF loads (mType 2) are reloaded. loadRetry is cleared
		// first, so that flag alone triggers only one retry.
		if (Build.VERSION.SDK_INT <= 22 && outer.mType == 2 && (CompressUtilPdf.loadError || CompressUtilPdf.loadRetry))
			{
			CompressUtilPdf.loadRetry = false;
			outer.loadImage(viewItem);
			return;
			}
		if (outer.mLoadMode == 0)
			{
			if (outer.mType != 12 || outer.mCompress == null || viewItem == null || failReason == null)
				{
				}
			else
				{
				// For mType 12, a URL that getAltPath changes is stored and reloaded. Otherwise,
				// a decode or I/O error on a URL with no existing file blanks that entry's URL.
				String url = MainUtil.getAltPath(viewItem.path);
				if (TextUtils.isEmpty(url) || url.equals(viewItem.path))
					{
					if (failReason.getType().equals(FailReason.FailType.DECODING_ERROR) || failReason.getType().equals(FailReason.FailType.IO_ERROR))
						{
						if (TextUtils.isEmpty(viewItem.path) || Compress.isImageFile(viewItem.path, true, true))
							{
							}
						else
							{
							outer.mCompress.setPath(viewItem.index, viewItem.path, "");
							}
						}
					}
				else
					{
					outer.mCompress.setPath(viewItem.index, viewItem.path, url);
					viewItem.path = url;
					outer.loadImage(viewItem);
					return;
					}
				}
			}
		else
			{
			// In other load modes, a failure still reports progress for that index to mWebLoad.
			if (viewItem != null && outer.mWebLoad != null)
				{
				outer.mWebLoad.onProgress(viewItem.index);
				}
			}
		ImageViewPageScroll.setImageResult(outer, viewItem, null);
		}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
		{
		MainItem.ViewItem viewItem = (MainItem.ViewItem) view.getTag();
		ImageViewPageScroll.setImageResult(outer, viewItem, bitmap);
		outer.checkPreload(viewItem);
		}
	}
