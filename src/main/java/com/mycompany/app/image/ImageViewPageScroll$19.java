/*
 * Handles emergency load errors by storing the given path for that index in mCompress, when
 * present, then reporting the index through onEmgLoaded. Finishing needs no action.
 */
package com.mycompany.app.image;

import com.mycompany.app.web.WebLoadWrap;

class ImageViewPageScroll$19 implements WebLoadWrap.EmgLoadListener
{
	public final ImageViewPageScroll outer;
	public ImageViewPageScroll$19(ImageViewPageScroll imageViewPageScroll)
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
