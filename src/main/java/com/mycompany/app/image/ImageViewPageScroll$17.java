/*
 * Listens for preload results. Every outcome removes the view from mLoadingViews, and failure or
 * completion also reports the item through onPreloadDone. On failure in mLoadMode 0 with mType 12,
 * it repairs the stored path without reloading. In other modes it reports progress to mWebLoad
 * instead.
 */
package com.mycompany.app.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageViewPageScroll$17 extends SimpleImageLoadingListener
{
	public final ImageViewPageScroll outer;
	public ImageViewPageScroll$17(ImageViewPageScroll imageViewPageScroll)
		{
		outer = imageViewPageScroll;
		}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason)
		{
		MainItem.ViewItem viewItem = (MainItem.ViewItem) view.getTag();
		if (view != null && outer.mLoadingViews != null)
			{
			try
				{
				// Removal is wrapped so that an exception from the list is only printed.
				outer.mLoadingViews.remove(view);
				}
			catch (Exception e1)
				{
				e1.printStackTrace();
				}
			}
		// The item is reported done before any path repair, so the preload chain carries on
		// whatever the failure was.
		ImageViewPageScroll.onPreloadDone(outer, viewItem);
		if (outer.mLoadMode == 0)
			{
			if (outer.mType != 12 || outer.mCompress == null || viewItem == null || failReason == null)
				{
				}
			else
				{
				// An alternate URL that differs from the item's path is stored for that index, so
				// the next load of the entry uses it. No reload happens here.
				String url = MainUtil.getAltPath(viewItem.path);
				if (TextUtils.isEmpty(url) || url.equals(viewItem.path))
					{
					if (failReason.getType().equals(FailReason.FailType.DECODING_ERROR) || failReason.getType().equals(FailReason.FailType.IO_ERROR))
						{
						// After a decoding or I/O error, a path that isImageFile does not accept
						// has its stored URL set to an empty string. An empty path or an accepted
						// image file is left unchanged.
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
					}
				}
			}
		else
			{
			if (viewItem == null || outer.mWebLoad == null)
				{
				}
			else
				{
				outer.mWebLoad.onProgress(viewItem.index);
				}
			}
		}

	@Override
	public void onLoadingCancelled(String imageUri, View view)
		{
		// A cancel only removes the view and does not call onPreloadDone.
		if (view != null && outer.mLoadingViews != null)
			{
			try
				{
				outer.mLoadingViews.remove(view);
				}
			catch (Exception e1)
				{
				e1.printStackTrace();
				}
			}
		}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
		{
		MainItem.ViewItem viewItem = (MainItem.ViewItem) view.getTag();
		if (view != null && outer.mLoadingViews != null)
			{
			try
				{
				outer.mLoadingViews.remove(view);
				}
			catch (Exception e2)
				{
				e2.printStackTrace();
				}
			}
		// Completion only marks the preload done. The bitmap is not shown here.
		ImageViewPageScroll.onPreloadDone(outer, viewItem);
		}

	}
