/*
 * Shows mReverseMenu when run; if that reference has been cleared since this was created, nothing
 * happens.
 */
package com.mycompany.app.image;

class ImageViewPageEffect$25 implements Runnable {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$25(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void run() {
        if (this.effect.mReverseMenu != null) {
            this.effect.mReverseMenu.show();
        }
    }
}
