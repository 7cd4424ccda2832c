/*
 * Dismiss handler for the entry-name text dialog, so closing it by any means runs the viewer's
 * dismissEditTextDialog.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewListHori$9 implements DialogInterface.OnDismissListener {
    public final ImageViewListHori hori;

    public ImageViewListHori$9(ImageViewListHori imageViewListHori) {
        this.hori = imageViewListHori;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.hori.dismissEditTextDialog();
    }
}
