/*
 * Releases the popup stored in popupMenu when it closes. It dismisses it and clears the field, so
 * later checks of that field see no open menu.
 */
package com.mycompany.app.web;

import android.widget.PopupMenu;

class WebViewActivity$176 implements PopupMenu.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$176(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onDismiss(PopupMenu popupMenu) {
        int i = WebViewActivity.instanceId;
        WebViewActivity webViewActivity = this.activity;
        if (webViewActivity.popupMenu != null) {
            webViewActivity.popupMenu.dismiss();
            webViewActivity.popupMenu = null;
        }
    }
}
