/*
 * Click listener on the guide's inner frame with the same effect as the overlay's touch listener:
 * it clears and saves the flag once, then fades the overlay out.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSet;

class ImageViewPageScroll$33 implements View.OnClickListener
{
	public final ImageViewPageScroll owner;

	public ImageViewPageScroll$33(ImageViewPageScroll scroll)
	{
		owner = scroll;
	}

	@Override
	public void onClick(View view)
	{
		if (PrefPdf.mGuideCrop)
		{
			PrefPdf.mGuideCrop = false;
			PrefSet.saveBoolean(7, owner.mContext, "mGuideCrop", false);
		}
		if (owner.mGuideFrame != null)
			owner.mGuideFrame.showFrame(false);
	}
}
