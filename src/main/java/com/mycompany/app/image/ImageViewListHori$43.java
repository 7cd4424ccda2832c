/*
 * Dismiss handler for the image settings dialog: it clears the dialog, then shows the controls
 * again. If ImageViewListHori$42 set keepState after a change, it only resets that flag instead.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewListHori$43 implements DialogInterface.OnDismissListener {
    public final ImageViewListHori hori;

    public ImageViewListHori$43(ImageViewListHori imageViewListHori) {
        this.hori = imageViewListHori;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.hori.dismissSetImageDialog();
        if (this.hori.keepState) {
            this.hori.keepState = false;
            return;
        }
        this.hori.setControlVisible(true);
    }
}
