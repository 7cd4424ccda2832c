/*
 * Dismiss handler for the save-location dialog, so closing it by any means runs the viewer's
 * dismissSetDownDialog.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewListHori$39 implements DialogInterface.OnDismissListener {
    public final ImageViewListHori hori;

    public ImageViewListHori$39(ImageViewListHori imageViewListHori) {
        this.hori = imageViewListHori;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.hori.dismissSetDownDialog();
    }
}
