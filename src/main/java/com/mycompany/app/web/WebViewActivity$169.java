/*
 * Shows the stored tab popup when run. If tabPopup was cleared before this runs, it does nothing.
 */
package com.mycompany.app.web;

import android.widget.PopupMenu;

class WebViewActivity$169 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$169(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        PopupMenu popupMenu = this.activity.tabPopup;
        if (popupMenu == null) {
            return;
        }
        popupMenu.show();
    }
}
