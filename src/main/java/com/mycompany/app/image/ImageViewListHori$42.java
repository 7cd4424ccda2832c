/*
 * On an image settings change, sets keepState so that the next dismiss handler skips its
 * visibility change, then rebuilds the viewer for the new preferences.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogSetImage;

class ImageViewListHori$42 implements DialogSetImage.ChangedListener {
    public final ImageViewListHori hori;

    public ImageViewListHori$42(ImageViewListHori imageViewListHori) {
        this.hori = imageViewListHori;
    }

    @Override
    public final void onChanged() {
        this.hori.keepState = true;
        this.hori.rebuildForPrefs(false);
    }
}
