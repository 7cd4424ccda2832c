/*
 * Applies a changed page setting at once with applyPageSetting(false). It sets skipResume so the
 * settings dialog's dismiss handler does not resume the view again.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogImageType;

class ImageViewPageEffect$45 implements DialogImageType.ImageTypeDialogListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$45(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final void onConfigChanged() {
        this.effect.skipResume = true;
        this.effect.applyPageSetting(false);
    }
}
