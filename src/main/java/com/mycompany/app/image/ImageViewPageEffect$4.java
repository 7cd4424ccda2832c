/*
 * Toggles the control overlay on click: a shown overlay is hidden and the view paused, otherwise
 * the controls are shown. Nothing happens without a control layout.
 */
package com.mycompany.app.image;

import android.view.View;

class ImageViewPageEffect$4 implements View.OnClickListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$4(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final void onClick(View v) {
        if (this.effect.controlLayout == null) {
            return;
        }
        if (this.effect.controlLayout.isFadeShown()) {
            this.effect.hideControl(true);
            this.effect.pauseView(true);
            return;
        }
        this.effect.showControl();
    }
}
