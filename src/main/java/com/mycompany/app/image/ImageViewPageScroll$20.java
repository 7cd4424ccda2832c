/*
 * Emergency load listener whose errors write the given path into mCompress for that index, if
 * mCompress exists, and then call onEmgLoaded with the index. onLoadFinished does nothing.
 */
package com.mycompany.app.image;

import com.mycompany.app.web.WebLoadWrap;

class ImageViewPageScroll$20 implements WebLoadWrap.EmgLoadListener
{
	public final ImageViewPageScroll outer;
	public ImageViewPageScroll$20(ImageViewPageScroll imageViewPageScroll)
		{
		outer = imageViewPageScroll;
		}

	@Override
	public void onLoadFinished ()
		{
		}

	@Override
	public void onLoadError (int index, String path)
		{
		if (outer.mCompress != null)
			{
			outer.mCompress.setEmgPath(index, path);
			}
		ImageViewPageScroll.onEmgLoaded(outer, index);
		return;
		}
	}
