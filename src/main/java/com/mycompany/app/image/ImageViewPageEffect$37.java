/*
 * When the capture dialog closes, any capture dialog still held is dismissed and cleared. The view
 * then resumes, and MainUtil.setSystemUi is applied again to the window, passing the negated
 * landscape state.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

import com.mycompany.app.main.MainUtil;

class ImageViewPageEffect$37 implements DialogInterface.OnDismissListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$37(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.effect.captureDialog != null) {
            this.effect.captureDialog.dismiss();
            this.effect.captureDialog = null;
        }
        this.effect.resumeView(false);
        MainUtil.setSystemUi(this.effect.mWindow, false, !this.effect.isLandscape(), true, false);
    }
}
