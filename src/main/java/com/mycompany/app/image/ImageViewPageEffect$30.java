/*
 * Any touch hides the crop guide frame. If the guide flag is still on, it is turned off and saved
 * as false so it stays off. Returning false leaves the touch unconsumed for the view's other
 * handlers.
 */
package com.mycompany.app.image;

import android.view.MotionEvent;
import android.view.View;

import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSet;

class ImageViewPageEffect$30 implements View.OnTouchListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$30(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (PrefPdf.mGuideCrop) {
            PrefPdf.mGuideCrop = false;
            PrefSet.saveBoolean(7, this.effect.context, "mGuideCrop", false);
        }
        if (this.effect.mGuideFrame != null) {
            this.effect.mGuideFrame.showFrame(false);
        }
        return false;
    }
}
