/*
 * Web load listener that, on an error, records the error code and called URL in mCompress through
 * setEmgPath and then forwards the code to onWebError. A finished load needs no action here.
 */
package com.mycompany.app.image;

import com.mycompany.app.web.WebLoadWrap;

class ImageViewPageEffect$17 implements WebLoadWrap.EmgLoadListener {
    public final ImageViewPageEffect effect;

    @Override
    public final void onLoadFinished() {
    }

    public ImageViewPageEffect$17(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onLoadError(int errorCode, String calledUrl) {
        if (this.effect.mCompress != null) {
            this.effect.mCompress.setEmgPath(errorCode, calledUrl);
        }
        ImageViewPageEffect.onWebError(this.effect, errorCode);
    }
}
