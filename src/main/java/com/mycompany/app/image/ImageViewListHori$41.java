/*
 * Dismiss handler for the image preview opened by ImageViewListHori$36, so any close runs the
 * viewer's dismissPreviewDialog.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewListHori$41 implements DialogInterface.OnDismissListener {
    public final ImageViewListHori hori;

    public ImageViewListHori$41(ImageViewListHori imageViewListHori) {
        this.hori = imageViewListHori;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.hori.dismissPreviewDialog();
    }
}
