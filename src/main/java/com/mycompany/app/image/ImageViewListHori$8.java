/*
 * Listener for the entry-name text dialog. Applying stores the new name as zipEntryName, closes
 * the dialog and calls startLoad(false). Cancelling reapplies the compress state and load result
 * without starting a new load.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogEditText;

class ImageViewListHori$8 implements DialogEditText.EditTextListener {
    public final ImageViewListHori hori;

    public ImageViewListHori$8(ImageViewListHori imageViewListHori) {
        this.hori = imageViewListHori;
    }

    @Override
    public final void onApply(String newName) {
        this.hori.zipEntryName = newName;
        this.hori.dismissEditTextDialog();
        this.hori.startLoad(false);
    }

    @Override
    public final void onCancel() {
        ImageViewListHori.applyCompressState(this.hori);
        ImageViewListHori.applyLoadResult(this.hori, false, true);
    }
}
