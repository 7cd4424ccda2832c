/*
 * Shows the stored prefix popup when run. If prefixPopup was cleared by a dismiss before this
 * runs, it does nothing.
 */
package com.mycompany.app.web;

import android.widget.PopupMenu;

class WebViewActivity$166 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$166(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        PopupMenu popupMenu = this.activity.prefixPopup;
        if (popupMenu == null) {
            return;
        }
        popupMenu.show();
    }
}
