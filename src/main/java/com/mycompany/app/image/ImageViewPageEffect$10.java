/*
 * Shows the server_delay toast when run, but only if mServerTask is still non-null at that moment,
 * so a task that has already been cleared produces no toast.
 */
package com.mycompany.app.image;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class ImageViewPageEffect$10 implements Runnable {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$10(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void run() {
        if (this.effect.mServerTask != null) {
            MainUtil.showToast(this.effect.context, R.string.server_delay);
        }
    }
}
