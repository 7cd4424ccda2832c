/*
 * Hides the controls. If the crop guide preference is on, no guide exists yet and the main layout
 * is present, it inflates guide_noti_layout on a background thread and lets ImageViewPageEffect$28
 * attach it.
 */
package com.mycompany.app.image;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.soulbrowser.R;

class ImageViewPageEffect$19 implements Runnable {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$19(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void run() {
        this.effect.hideControl(true);
        if (PrefPdf.mGuideCrop && this.effect.mGuideFrame == null && this.effect.mMainLayout != null) {
            new AsyncLayoutInflater(this.effect.activity).inflate(R.layout.guide_noti_layout, this.effect.mMainLayout, new ImageViewPageEffect$28(this.effect));
        }
    }
}
