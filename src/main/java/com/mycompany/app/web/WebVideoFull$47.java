/*
 * Popup dismiss listener that passes the closing of the speed menu to the full-screen view's
 * dismissSpeedPopup.
 */
package com.mycompany.app.web;

import android.widget.PopupMenu;

class WebVideoFull$47 implements PopupMenu.OnDismissListener {
    public final WebVideoFull mFull;

    public WebVideoFull$47(WebVideoFull full) {
        this.mFull = full;
    }

    @Override
    public final void onDismiss(PopupMenu menu) {
        this.mFull.dismissSpeedPopup();
    }
}
