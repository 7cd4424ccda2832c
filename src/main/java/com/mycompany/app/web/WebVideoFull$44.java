/*
 * Popup dismiss listener that passes the closing of the ratio menu to the full-screen view's
 * closeRatioPopup.
 */
package com.mycompany.app.web;

import android.widget.PopupMenu;

class WebVideoFull$44 implements PopupMenu.OnDismissListener {
    public final WebVideoFull mFull;

    public WebVideoFull$44(WebVideoFull full) {
        this.mFull = full;
    }

    @Override
    public final void onDismiss(PopupMenu menu) {
        this.mFull.closeRatioPopup();
    }
}
