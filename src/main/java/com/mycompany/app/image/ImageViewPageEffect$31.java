/*
 * A click hides the crop guide frame when one exists, and turns off the guide flag if it is set.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSet;

class ImageViewPageEffect$31 implements View.OnClickListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$31(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final void onClick(View v) {
        // The check limits the save to the time the flag is found on; later clicks skip it.
        if (PrefPdf.mGuideCrop) {
            PrefPdf.mGuideCrop = false;
            PrefSet.saveBoolean(7, this.effect.context, "mGuideCrop", false);
        }
        if (this.effect.mGuideFrame != null) {
            this.effect.mGuideFrame.showFrame(false);
        }
    }
}
