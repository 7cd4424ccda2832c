/*
 * Click handler on the guide frame inside the crop overlay, doing the same as the overlay's touch
 * listener: it turns the crop guide preference off, saves it and hides the frame.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.view.MyFadeFrame;

class ImageViewListHori$28 implements View.OnClickListener
{
	public final ImageViewListHori hori;

	public ImageViewListHori$28(ImageViewListHori paramImage)
	{
		hori = paramImage;
	}

	@Override
	public final void onClick(View paramView)
	{
		boolean bool = PrefPdf.mGuideCrop;
		ImageViewListHori local = this.hori;
		// Saving only while the flag is still set avoids repeated writes once it is off.
		if (bool)
		{
			PrefPdf.mGuideCrop = false;
			PrefSet.saveBoolean(7, local.context, "mGuideCrop", false);
		}
		MyFadeFrame paramMyFadeFrame = local.frameOverlay;
		if (paramMyFadeFrame != null)
			paramMyFadeFrame.showFrame(false);
	}
}
