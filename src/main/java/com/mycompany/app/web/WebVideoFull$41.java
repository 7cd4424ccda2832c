/*
 * Popup dismiss listener that passes the closing of the rotation menu to the full-screen view's
 * dismissRotationPopup.
 */
package com.mycompany.app.web;

import android.widget.PopupMenu;

class WebVideoFull$41 implements PopupMenu.OnDismissListener {
    public final WebVideoFull mFull;

    public WebVideoFull$41(WebVideoFull full) {
        this.mFull = full;
    }

    @Override
    public final void onDismiss(PopupMenu menu) {
        this.mFull.dismissRotationPopup();
    }
}
