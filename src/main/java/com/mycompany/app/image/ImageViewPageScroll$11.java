/*
 * Runnable that shows the server delay toast only while the viewer still holds mLoadTask, so a
 * load that has already finished or been cleared shows nothing.
 */
package com.mycompany.app.image;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class ImageViewPageScroll$11 implements java.lang.Runnable
{
	public final ImageViewPageScroll outer;
	public ImageViewPageScroll$11(ImageViewPageScroll imageViewPageScroll)
		{
		outer = imageViewPageScroll;
		}

	@Override
	public void run ()
		{
		if (outer.mLoadTask == null)
			{
			return;
			}
		MainUtil.showToast(outer.mContext, R.string.server_delay);
		return;
		}
	}
