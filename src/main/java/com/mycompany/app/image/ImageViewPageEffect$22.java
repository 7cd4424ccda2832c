/*
 * Shows mRotateMenu when run; if the reference has been cleared in the meantime, nothing happens.
 */
package com.mycompany.app.image;

class ImageViewPageEffect$22 implements Runnable {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$22(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void run() {
        if (this.effect.mRotateMenu != null) {
            this.effect.mRotateMenu.show();
        }
    }
}
