/*
 * Touch listener on the guide overlay: the first touch clears the crop guide flag in memory and in
 * saved preferences, then starts the overlay's fade-out.
 */
package com.mycompany.app.image;

import android.view.MotionEvent;
import android.view.View;

import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSet;

class ImageViewPageScroll$32 implements View.OnTouchListener
{
	public final ImageViewPageScroll owner;

	public ImageViewPageScroll$32(ImageViewPageScroll scroll)
	{
		owner = scroll;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		if (PrefPdf.mGuideCrop)
		{
			PrefPdf.mGuideCrop = false;
			PrefSet.saveBoolean(7, owner.mContext, "mGuideCrop", false);
		}
		if (owner.mGuideFrame != null)
			owner.mGuideFrame.showFrame(false);
		// Returns false, so the touch is not consumed.
		return false;
	}
}
