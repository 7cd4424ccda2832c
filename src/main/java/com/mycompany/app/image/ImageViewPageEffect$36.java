/*
 * After the book list dialog closes, and unless the effect is destroyed, the dialog is cleared and
 * any book task is flagged cancelled and dropped. The view then resumes with false, unless
 * skipResume was set; in that case the flag is reset instead.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewPageEffect$36 implements DialogInterface.OnDismissListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$36(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!this.effect.destroyed) {
            this.effect.dismissListBookDialog();
            if (this.effect.bookTask != null) {
                this.effect.bookTask.cancelled = true;
            }
            this.effect.bookTask = null;
            if (this.effect.skipResume) {
                this.effect.skipResume = false;
            } else {
                this.effect.resumeView(false);
            }
        }
    }
}
