/*
 * When the page order popup is dismissed, for any reason, the effect's closeReverseMenu is called.
 */
package com.mycompany.app.image;

import android.widget.PopupMenu;

class ImageViewPageEffect$24 implements PopupMenu.OnDismissListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$24(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onDismiss(PopupMenu menu) {
        this.effect.closeReverseMenu();
    }
}
