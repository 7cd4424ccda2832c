/*
 * After the settings dialog closes, resumes the view only if nothing changed. Any change was
 * already applied by ImageViewPageEffect$26, so the flag is just cleared for next time.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewPageEffect$27 implements DialogInterface.OnDismissListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$27(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.effect.closeSettingDialog();
        if (this.effect.mSettingChanged) {
            this.effect.mSettingChanged = false;
            return;
        }
        this.effect.resumeView(true);
    }
}
