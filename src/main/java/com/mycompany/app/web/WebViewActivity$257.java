/*
 * When the translation menu is dismissed, calls dismiss on transMenu and clears the field. An
 * empty field lets WebViewActivity$253 build a fresh menu on the next request.
 */
package com.mycompany.app.web;

import android.widget.PopupMenu;

class WebViewActivity$257 implements PopupMenu.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$257(WebViewActivity activity) {
        this.activity = activity;
    }

    // android.widget.PopupMenu.OnDismissListener
    @Override
    public final void onDismiss(PopupMenu popupMenu) {
        if (this.activity.transMenu == null) {
            return;
        }
        this.activity.transMenu.dismiss();
        this.activity.transMenu = null;
    }
}
