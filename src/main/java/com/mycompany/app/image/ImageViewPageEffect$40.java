/*
 * Whenever the URL download dialog is dismissed, whether by an action or by the user, the effect's
 * down dialog clean-up runs.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewPageEffect$40 implements DialogInterface.OnDismissListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$40(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.effect.dismissDownDialog();
    }
}
