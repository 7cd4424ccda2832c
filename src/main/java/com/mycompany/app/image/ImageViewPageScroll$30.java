/*
 * Receives the asynchronously inflated guide overlay and, while the PrefPdf.mGuideCrop flag is
 * set, adds it to the owner's main layout as a full-size child showing the crop guide text. Three
 * listeners are wired to it: $31 removes the overlay once it has faded out, and $32 (any touch)
 * and $33 (a click on the inner frame) both clear and save the flag and then start the fade-out.
 */
package com.mycompany.app.image;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyFadeFrame;

class ImageViewPageScroll$30 implements AsyncLayoutInflater.OnInflateFinishedListener
{
	public final ImageViewPageScroll owner;

	public ImageViewPageScroll$30(ImageViewPageScroll scroll)
	{
		owner = scroll;
	}

	@Override
	public void onInflateFinished(View view, int resid, ViewGroup parent)
	{
		MyFadeFrame frame = null;
		if (view != null)
			frame = (MyFadeFrame) view;
		if (PrefPdf.mGuideCrop)
		{
			// Returns early when a guide is already attached, so a second callback adds no
			// duplicate, or when there is no layout to add it to.
			if ((owner.mGuideFrame != null) || (owner.mMainLayout == null))
				return;
			if (frame != null)
				owner.mGuideFrame = frame;
			else
				owner.mGuideFrame = ((MyFadeFrame) LayoutInflater.from(owner.mActivity).inflate(R.layout.guide_noti_layout, owner.mMainLayout, false));
			View mOneFrame = owner.mGuideFrame.findViewById(R.id.guide_frame);

			TextView mOneText = (TextView) owner.mGuideFrame.findViewById(R.id.guide_1_text);
			TextView mTwoText = (TextView) owner.mGuideFrame.findViewById(R.id.guide_2_text);
			mOneFrame.setVisibility(View.VISIBLE);
			mTwoText.setVisibility(View.GONE);
			mOneText.setText(R.string.pdf_crop_guide);

			owner.mGuideFrame.setListener(new ImageViewPageScroll$31(owner));
			owner.mGuideFrame.setOnTouchListener(new ImageViewPageScroll$32(owner));
			mOneFrame.setOnClickListener(new ImageViewPageScroll$33(owner));

			// The -1, -1 arguments are MATCH_PARENT, so the overlay fills the layout.
			owner.mMainLayout.addView(owner.mGuideFrame, -1, -1);
		}
	}
}
