/*
 * With preloading on, finds the next page after the given item whose path is not yet in
 * mLoadedList and preloads it. The search wraps around all pages and reads paths under mLock.
 */
package com.mycompany.app.image;

import android.text.TextUtils;

import com.mycompany.app.main.MainItem;

class ImageViewPageScroll$18 implements java.lang.Runnable
{
	public final ImageViewPageScroll outer;
	public final MainItem.ViewItem val$imgInfo;
	public ImageViewPageScroll$18(ImageViewPageScroll imageViewPageScroll, MainItem.ViewItem viewItem)
		{
		outer = imageViewPageScroll;

		val$imgInfo = viewItem;
		}

	@Override
	public void run ()
		{
		if (! outer.mPreload || val$imgInfo == null || outer.mCompress == null)
			{
			return;
			}
		// The search starts at the page after the item.
		int index = val$imgInfo.index + 1;
		// find the next page whose path is not loaded yet, or -1
		found:
			{
			// If mLoadedList is null or empty, the search is skipped and item index + 1 is
			// preloaded as is, without wrapping.
			if (outer.mLoadedList != null && !outer.mLoadedList.isEmpty())
				{
				if (outer.mTotal != 0 && outer.mCompress != null)
					{
					synchronized (outer.mLock)
						{
						try
							{
							int offset = 0;
							while (true)
								{
								if (offset >= outer.mTotal)
									{
									break;
									}
								// With mTotal 5 and an item at index 3, the pages probed are 4, 0,
								// 1, 2 and 3.
								int next = (index + offset) % outer.mTotal;
								String path = outer.mCompress.getPath(next);
								if (! TextUtils.isEmpty(path) && ! outer.mLoadedList.contains(path))
									{
									index = next;
									break found;
									}
								offset = offset + 1;
								}
							}
						catch (Exception e)
							{
							e.printStackTrace();
							}
						}
					}
				// Reached when every path is empty or already loaded, when mTotal is 0, or after
				// an exception, so nothing is preloaded.
				index = -1;
				}
			}
		if (index != -1)
			{
			outer.preloadImage(index);
			}
		}
	}
