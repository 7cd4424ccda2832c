/*
 * Starts GIF playback for the current page. It hides the controls, looks up the page's path in
 * mCompress and decodes a still bitmap capped by getMaxImageSize. It then hands both to mGifView
 * with a listener bound to the same path.
 */
package com.mycompany.app.image;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.main.MainUtil;

class ImageViewPageEffect$12 implements Runnable {
    public final ImageViewPageEffect effect;
    public final boolean showAnim;

    public ImageViewPageEffect$12(ImageViewPageEffect effect, boolean showAnim) {
        this.effect = effect;
        this.showAnim = showAnim;
    }

    @Override
    public final void run() {
        // Both the GIF view and mCompress must exist; otherwise the run does nothing.
        if (this.effect.mGifView != null && this.effect.mCompress != null) {
            this.effect.hideControl(true);
            String path = this.effect.mCompress.getPath(this.effect.pageIndex);
            this.effect.mGifView.loadGif(this.effect.activity, path, this.effect.refererUrl, Compress.decodeBitmap(path, MainUtil.getMaxImageSize(this.effect.activity, this.effect.viewType == 2), false), this.showAnim, new ImageViewPageEffect$12$1(this, path));
        }
    }
}
