/*
 * Finishes building the crop guide overlay after the asynchronous inflation started by
 * ImageViewPageEffect$19. It rechecks the same conditions, since they may have changed while
 * inflating, and falls back to a synchronous inflate if no view came back. The overlay shows the
 * pdf_crop_guide text, gets fade, touch and click listeners from ImageViewPageEffect$29 to $31,
 * and is added to fill mMainLayout.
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

class ImageViewPageEffect$28 implements AsyncLayoutInflater.OnInflateFinishedListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$28(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onInflateFinished(View view, int resid, ViewGroup parent) {
        MyFadeFrame frameNoti;
        if (view != null) {
            frameNoti = (MyFadeFrame) view;
        } else {
            frameNoti = null;
        }
        // Checking mGuideFrame == null again keeps a second pending inflation from adding a
        // duplicate guide.
        if (PrefPdf.mGuideCrop && this.effect.mGuideFrame == null && this.effect.mMainLayout != null) {
            if (frameNoti != null) {
                this.effect.mGuideFrame = frameNoti;
            } else {
                this.effect.mGuideFrame = (MyFadeFrame) LayoutInflater.from(this.effect.activity).inflate(R.layout.guide_noti_layout, this.effect.mMainLayout, false);
            }
            View frameGuide = this.effect.mGuideFrame.findViewById(R.id.guide_frame);
            TextView textGuide1 = (TextView) this.effect.mGuideFrame.findViewById(R.id.guide_1_text);
            TextView textGuide2 = (TextView) this.effect.mGuideFrame.findViewById(R.id.guide_2_text);
            // 0 is VISIBLE and 8 is GONE, so only the first guide text is shown.
            frameGuide.setVisibility(0);
            textGuide2.setVisibility(8);
            textGuide1.setText(R.string.pdf_crop_guide);
            this.effect.mGuideFrame.setListener(new ImageViewPageEffect$29(this.effect));
            this.effect.mGuideFrame.setOnTouchListener(new ImageViewPageEffect$30(this.effect));
            frameGuide.setOnClickListener(new ImageViewPageEffect$31(this.effect));
            // -1 is MATCH_PARENT for both width and height.
            this.effect.mMainLayout.addView(this.effect.mGuideFrame, -1, -1);
        }
    }
}
