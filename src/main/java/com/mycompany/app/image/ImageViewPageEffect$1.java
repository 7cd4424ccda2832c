/*
 * Reacts to system UI visibility changes on the effect's window by calling MainUtil.setSystemUi
 * again, but only when the reported fullscreen bit agrees with the effect's isFullScreen() state.
 * A mismatch, or a null window, leaves the UI alone.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.main.MainUtil;

class ImageViewPageEffect$1 implements View.OnSystemUiVisibilityChangeListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$1(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // Nothing to update once the window is gone.
        if (this.effect.mWindow != null) {
            // 4 is View.SYSTEM_UI_FLAG_FULLSCREEN
            if ((visibility & 4) == 4) {
                if (this.effect.isFullScreen()) {
                    MainUtil.setSystemUi(this.effect.mWindow, false, !this.effect.isHideNavi(), true, false);
                }
            } else if (!this.effect.isFullScreen()) {
                MainUtil.setSystemUi(this.effect.mWindow, false, false, true, false);
            }
        }
    }
}
