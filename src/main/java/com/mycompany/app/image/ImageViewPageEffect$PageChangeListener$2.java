package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.view.MyCoverView;

/**
 * Restores the overlays. The cover is shown, the GIF button follows the page, and the mask is
 * removed from layout (8 is View.GONE).
 */
class ImageViewPageEffect$PageChangeListener$2 implements Runnable {
    public final ImageViewPageEffect.PageChangeListener listener;

    public ImageViewPageEffect$PageChangeListener$2(ImageViewPageEffect.PageChangeListener listener) {
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MyCoverView myCoverView = this.listener.effect.coverView;
        if (myCoverView != null) {
            myCoverView.show(true);
        }
        View view = this.listener.effect.maskView;
        if (view != null) {
            view.setVisibility(8);
        }
        this.listener.effect.updateGifIcon();
    }
}
