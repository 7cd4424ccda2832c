/*
 * Shows the stored group popup when run. If groupPopup was cleared before this runs, it does
 * nothing.
 */
package com.mycompany.app.web;

import android.widget.PopupMenu;

class WebViewActivity$174 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$174(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        PopupMenu popupMenu = this.activity.groupPopup;
        if (popupMenu == null) {
            return;
        }
        popupMenu.show();
    }
}
