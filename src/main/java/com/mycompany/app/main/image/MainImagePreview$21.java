/*
 * Popup menu dismiss listener that calls closePopupMenu whenever the menu is dismissed, however it
 * was closed.
 */
package com.mycompany.app.main.image;

import android.widget.PopupMenu;

class MainImagePreview$21 implements PopupMenu.OnDismissListener {
    public final MainImagePreview preview;

    public MainImagePreview$21(MainImagePreview preview) {
        super();
        this.preview = preview;
    }

    @Override // android.widget.PopupMenu$OnDismissListener
    public void onDismiss(PopupMenu menu) {
        boolean active = MainImagePreview.sActive;
        this.preview.closePopupMenu();
    }
}
