/*
 * Dismiss handler for the download-URL dialog: however the dialog closes, the viewer's
 * dismissDownUrlDialog runs.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewListHori$37 implements DialogInterface.OnDismissListener {
    public final ImageViewListHori hori;

    public ImageViewListHori$37(ImageViewListHori imageViewListHori) {
        this.hori = imageViewListHori;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.hori.dismissDownUrlDialog();
    }
}
