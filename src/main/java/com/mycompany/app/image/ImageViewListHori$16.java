/*
 * Runnable that shows the viewer's controls and, while the crop guide preference is on, inflates
 * the guide overlay in the background, with the result handled by ImageViewListHori$25.
 */
package com.mycompany.app.image;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.soulbrowser.R;

class ImageViewListHori$16 implements Runnable
{
	public final ImageViewListHori hori;

	public ImageViewListHori$16(ImageViewListHori paramImage)
	{
		hori = paramImage;
	}

	@Override
	public final void run()
	{
		ImageViewListHori local = this.hori;
		local.setControlsVisible(true);
		if (!PrefPdf.mGuideCrop)
		{
			local.getClass();
			return;
		}
		// An existing overlay or a missing root layout ends the run here, so at most one overlay
		// is requested.
		if (local.frameOverlay != null)
			return;
		if (local.rootLayout == null)
			return;
		new AsyncLayoutInflater(local.activity).inflate(R.layout.guide_noti_layout, local.rootLayout, new ImageViewListHori$25(local));
	}
}
