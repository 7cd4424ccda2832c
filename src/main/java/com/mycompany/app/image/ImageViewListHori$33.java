/*
 * Reacts to the book-list dialog closing: while the viewer is not stopped, it tears down the
 * dialog, marks any running book task as cancelled and drops the reference, then hides the
 * controls.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewListHori$33 implements DialogInterface.OnDismissListener {
    public final ImageViewListHori hori;

    public ImageViewListHori$33(ImageViewListHori imageViewListHori) {
        this.hori = imageViewListHori;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (!this.hori.isStopped) {
            this.hori.dismissListBookDialog();
            if (this.hori.bookTask != null) {
                this.hori.bookTask.cancelled = true;
            }
            this.hori.bookTask = null;
            // keepState is a one-shot flag set by a settings change, so it is cleared here and
            // skips hiding the controls for this single dismiss only.
            if (this.hori.keepState) {
                this.hori.keepState = false;
                return;
            }
            this.hori.setControlVisible(false);
        }
    }
}
