/*
 * Touch listener on the crop guide overlay: the first touch turns the guide preference off and
 * saves it, then the overlay frame is hidden.
 */
package com.mycompany.app.image;

import android.view.MotionEvent;
import android.view.View;

import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.view.MyFadeFrame;

class ImageViewListHori$27 implements View.OnTouchListener
{
	public final ImageViewListHori hori;

	public ImageViewListHori$27(ImageViewListHori paramImage)
	{
		hori = paramImage;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	{
		boolean bool = PrefPdf.mGuideCrop;
		ImageViewListHori local = this.hori;
		if (bool)
		{
			PrefPdf.mGuideCrop = false;
			PrefSet.saveBoolean(7, local.context, "mGuideCrop", false);
		}
		MyFadeFrame paramMyFadeFrame = local.frameOverlay;
		if (paramMyFadeFrame != null)
			paramMyFadeFrame.showFrame(false);
		// Returning false leaves the touch unconsumed, so other touch handling can still react to
		// it.
		return false;
	}
}
