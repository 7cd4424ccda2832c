/*
 * Fade listener for the crop guide. When the guide fades out to invisible, it is released, removed
 * from the main layout, and mGuideFrame is cleared so that a later guide can be inflated again.
 * Other fade events are ignored.
 */
package com.mycompany.app.image;

import com.mycompany.app.view.MyFadeListener;

class ImageViewPageEffect$29 implements MyFadeListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$29(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onFadeCancel() {
    }

    @Override
    public final void onFadeChanged(boolean start, boolean end) {
    }

    @Override
    public final void onFadeEnd(boolean isVisible) {
        if (!isVisible && this.effect.mGuideFrame != null && this.effect.mMainLayout != null) {
            this.effect.mGuideFrame.release();
            this.effect.mMainLayout.removeView(this.effect.mGuideFrame);
            this.effect.mGuideFrame = null;
        }
    }
}
