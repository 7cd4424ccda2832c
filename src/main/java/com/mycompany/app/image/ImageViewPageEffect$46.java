/*
 * Closing the page settings dialog clears it, then resumes the view with true. If a change already
 * set skipResume, the flag is reset instead of resuming.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewPageEffect$46 implements DialogInterface.OnDismissListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$46(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.effect.dismissSetPageDialog();
        if (this.effect.skipResume) {
            this.effect.skipResume = false;
        } else {
            this.effect.resumeView(true);
        }
    }
}
