/*
 * Tap handler that toggles the controls. It is ignored while clicks are blocked or while a popup
 * or guide is on screen, so a tap there does not also toggle the controls behind it.
 */
package com.mycompany.app.image;

import android.view.View;

class ImageViewPageEffect$2 implements View.OnClickListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$2(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onClick(View view) {
        if (!this.effect.mBlockClick && !this.effect.isPopupShown() && !this.effect.isGuideShown()) {
            this.effect.toggleControl(true);
        }
    }
}
