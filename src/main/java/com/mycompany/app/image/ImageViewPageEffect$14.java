/*
 * Deferred start of loading. When mViewState is still 0 at run time, it hides the cover, makes the
 * control view VISIBLE and calls startLoad; any other state skips all three.
 */
package com.mycompany.app.image;

class ImageViewPageEffect$14 implements Runnable {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$14(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void run() {
        if (this.effect.mViewState == 0) {
            if (this.effect.coverView != null) {
                this.effect.coverView.hide(true);
            }
            if (this.effect.controlView != null) {
                this.effect.controlView.setVisibility(0);
            }
            this.effect.startLoad();
        }
    }
}
