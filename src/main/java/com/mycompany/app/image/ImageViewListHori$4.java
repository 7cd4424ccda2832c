/*
 * Click handler that switches between the notice view and the controls. While the notice is shown,
 * it hides the notice and shows the controls; otherwise restoreControls runs. Nothing happens
 * while notiView is null.
 */
package com.mycompany.app.image;

import android.view.View;

class ImageViewListHori$4 implements View.OnClickListener {
    public final ImageViewListHori hori;

    public ImageViewListHori$4(ImageViewListHori imageViewListHori) {
        this.hori = imageViewListHori;
    }

    @Override
    public final void onClick(View view) {
        if (this.hori.notiView != null) {
            if (this.hori.notiView.isFadeShown()) {
                if (this.hori.notiView != null) {
                    this.hori.notiView.hide(true, true);
                }
                this.hori.setControlsVisible(true);
                return;
            }
            this.hori.restoreControls();
        }
    }
}
