/*
 * Shows the loading indicator. When PrefPdf.mGuideCrop is on, no guide frame exists yet and a main
 * layout is present, it also inflates the guide layout asynchronously into the main layout,
 * passing the result to ImageViewPageScroll$30.
 */
package com.mycompany.app.image;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.soulbrowser.R;

class ImageViewPageScroll$21 implements java.lang.Runnable
{
	public final ImageViewPageScroll outer;
	public ImageViewPageScroll$21(ImageViewPageScroll imageViewPageScroll)
		{
		outer = imageViewPageScroll;
		}

	@Override
	public void run ()
		{
		outer.showLoading(true);
		if (PrefPdf.mGuideCrop)
			{
			if (outer.mGuideFrame == null && outer.mMainLayout != null)
				{
				new AsyncLayoutInflater(outer.mActivity).inflate(R.layout.guide_noti_layout, outer.mMainLayout, new ImageViewPageScroll$30(outer));
				return;
				}
			}
		return;
		}
	}
