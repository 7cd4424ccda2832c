/*
 * Shows the popup stored in popupMenu when run. If the field was cleared before this runs, it does
 * nothing.
 */
package com.mycompany.app.web;

import android.widget.PopupMenu;

class WebViewActivity$177 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$177(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        PopupMenu popupMenu = this.activity.popupMenu;
        if (popupMenu == null) {
            return;
        }
        popupMenu.show();
    }
}
