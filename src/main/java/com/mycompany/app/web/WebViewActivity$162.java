/*
 * Shows the stored main popup when run. If mainPopup was cleared by a dismiss before this runs, it
 * does nothing.
 */
package com.mycompany.app.web;

import android.widget.PopupMenu;

class WebViewActivity$162 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$162(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        PopupMenu popupMenu = this.activity.mainPopup;
        if (popupMenu == null) {
            return;
        }
        popupMenu.show();
    }
}
