/*
 * GIF listener that ImageViewPageEffect$12 creates for one page path. It tears down the GIF view
 * on close and shows or hides the controls depending on whether the GIF loaded. It also supplies a
 * still preview decoded from the same path.
 */
package com.mycompany.app.image;

import android.graphics.Bitmap;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.view.MyImageView;

class ImageViewPageEffect$12$1 implements ImageGifView.GifListener {
    public final ImageViewPageEffect$12 parent;
    public final String path;

    public ImageViewPageEffect$12$1(ImageViewPageEffect$12 parent, String path) {
        this.parent = parent;
        this.path = path;
    }

    @Override
    public final void onGifClose() {
        // Release comes before removal and nulling. Clearing mGifView also makes later
        // ImageViewPageEffect$12 runs skip playback.
        if (this.parent.effect.mGifView != null) {
            this.parent.effect.mGifView.release();
            if (this.parent.effect.mMainLayout != null) {
                this.parent.effect.mMainLayout.removeView(this.parent.effect.mGifView);
            }
            this.parent.effect.mGifView = null;
        }
    }

    @Override
    public final void onGifLoad(boolean success) {
        // A failed load hides the controls with false, unlike the true passed when loading starts.
        if (!success) {
            this.parent.effect.hideControl(false);
        } else {
            this.parent.effect.showControl();
        }
    }

    @Override
    public final void onGifPreview(MyImageView imageView) {
        if (imageView != null && this.parent.effect.mCompress != null) {
            // Decoded with the third argument true, whereas the bitmap handed to loadGif used
            // false. An invalid bitmap leaves the preview unchanged.
            Bitmap bitmap = Compress.decodeBitmap(this.path, MainUtil.getMaxImageSize(this.parent.effect.activity, this.parent.effect.viewType == 2), true);
            if (MainUtil.isValidBitmap(bitmap)) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
