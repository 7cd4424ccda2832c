/*
 * Reacts to a dialog closing by also dismissing and clearing any open capture dialog, hiding the
 * controls and reapplying the system UI, passing the inverse of isPortraitLayout as the third
 * argument.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

import com.mycompany.app.main.MainUtil;

class ImageViewListHori$34 implements DialogInterface.OnDismissListener {
    public final ImageViewListHori hori;

    public ImageViewListHori$34(ImageViewListHori imageViewListHori) {
        this.hori = imageViewListHori;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (this.hori.captureDialog != null) {
            this.hori.captureDialog.dismiss();
            this.hori.captureDialog = null;
        }
        this.hori.setControlVisible(false);
        MainUtil.setSystemUi(this.hori.window, false, !this.hori.isPortraitLayout(), true, false);
    }
}
