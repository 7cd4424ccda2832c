/*
 * When the rotation popup is dismissed, for any reason, the effect's closeRotateMenu is called.
 */
package com.mycompany.app.image;

import android.widget.PopupMenu;

class ImageViewPageEffect$21 implements PopupMenu.OnDismissListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$21(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onDismiss(PopupMenu menu) {
        this.effect.closeRotateMenu();
    }
}
