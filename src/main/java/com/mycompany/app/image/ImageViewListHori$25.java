/*
 * Finishes the background inflation of the crop guide overlay. If the guide is still enabled and
 * no overlay exists, it uses the inflated view, or inflates synchronously when none arrived. It
 * shows only the first guide text and wires the fade, touch and click handlers. It then adds the
 * overlay over the whole root layout.
 */
package com.mycompany.app.image;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyFadeFrame;

class ImageViewListHori$25 implements AsyncLayoutInflater.OnInflateFinishedListener
{
	public final ImageViewListHori hori;

	public ImageViewListHori$25(ImageViewListHori paramImage)
	{
		hori = paramImage;
	}

	@Override
	public final void a(View paramView)
	{
		MyFadeFrame paramMyFadeFrame;
		if (paramView != null) {
			paramMyFadeFrame = (MyFadeFrame)paramView;
		} else {
			paramMyFadeFrame = null;
		}
		boolean bool = PrefPdf.mGuideCrop;
		ImageViewListHori local = this.hori;
		if (bool)
		{
			// The preference, the overlay and the root layout are checked again because any of
			// them may have changed while inflation ran in the background.
			if (local.frameOverlay == null)
			{
				if (local.rootLayout == null)
					return;
				if (paramMyFadeFrame != null) {
					local.frameOverlay = paramMyFadeFrame;
				} else {
					local.frameOverlay = (MyFadeFrame)LayoutInflater.from(local.activity).inflate(R.layout.guide_noti_layout, local.rootLayout, false);
				}
				View paramFrameGuide = local.frameOverlay.findViewById(R.id.guide_frame);
				TextView guide1 = local.frameOverlay.findViewById(R.id.guide_1_text);
				TextView guide2 = local.frameOverlay.findViewById(R.id.guide_2_text);
				paramFrameGuide.setVisibility(View.VISIBLE);
				guide2.setVisibility(View.GONE);
				guide1.setText(R.string.pdf_crop_guide);
				local.frameOverlay.setListener(new ImageViewListHori$26(local));
				local.frameOverlay.setOnTouchListener(new ImageViewListHori$27(local));
				paramFrameGuide.setOnClickListener(new ImageViewListHori$28(local));
				// -1 is MATCH_PARENT for both width and height, so the overlay covers the root
				// layout.
				local.rootLayout.addView(local.frameOverlay, -1, -1);
			}
		}
		else
		{
			local.getClass();
		}
	}
}
