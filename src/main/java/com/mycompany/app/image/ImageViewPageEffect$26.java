/*
 * Applies image settings as soon as they change in the dialog. It also sets mSettingChanged, which
 * tells the dismiss handler ImageViewPageEffect$27 not to resume the view.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogSetImage;

class ImageViewPageEffect$26 implements DialogSetImage.ChangedListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$26(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onChanged() {
        this.effect.mSettingChanged = true;
        this.effect.applySetting(true);
    }
}
