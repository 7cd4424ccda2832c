/*
 * Reacts to system UI visibility changes by reapplying the window's system UI through
 * MainUtil.setSystemUi, but only when the fullscreen flag reported by the system disagrees with
 * the viewer's own fullscreen setting.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.main.MainUtil;

class ImageViewPageScroll$1 implements View.OnSystemUiVisibilityChangeListener
{
	public final ImageViewPageScroll outer;
	public ImageViewPageScroll$1(ImageViewPageScroll imageViewPageScroll)
		{
		outer = imageViewPageScroll;
		}

	@Override
	public void onSystemUiVisibilityChange (int visibility)
		{
		// With no window there is nothing to reapply, so the change is ignored.
		if (outer.mWindow == null)
			{
			return;
			}
		if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN)
			{
			if (outer.isFullScreen())
				{
				MainUtil.setSystemUi(outer.mWindow, false, ! outer.isHideNavi(), true, false);
				}
			}
		else
			{
			if (! outer.isFullScreen())
				{
				MainUtil.setSystemUi(outer.mWindow, false, false, true, false);
				}
			}
		}
	}
