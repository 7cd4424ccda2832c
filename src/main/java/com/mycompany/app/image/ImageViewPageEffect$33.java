/*
 * Applies changed image settings at once: the layout, back view and paint take colors from
 * PrefImage, and the curl view is redrawn.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogSetImage;
import com.mycompany.app.pref.PrefImage;

class ImageViewPageEffect$33 implements DialogSetImage.ChangedListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$33(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final void onChanged() {
        // Set even when the layout is gone, so the settings dialog's dismiss handler skips its
        // resume.
        this.effect.skipResume = true;
        if (this.effect.mMainLayout == null) {
            return;
        }
        this.effect.mMainLayout.setBackgroundColor(PrefImage.mBackColor);
        this.effect.backView.setBackgroundColor(PrefImage.mBackColor);
        // An mBackPos above 0.2 picks the first constant, so 0.5 gives -328966 and 0.1 gives
        // -16777216.
        this.effect.backPaint.setColor(PrefImage.mBackPos > 0.2f ? -328966 : -16777216);
        this.effect.mCurlView.invalidate();
    }
}
