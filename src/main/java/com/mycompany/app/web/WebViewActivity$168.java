/*
 * Calls onTabPopupDismiss whenever the tab PopupMenu reports that it was dismissed, so the
 * activity can clean up after it.
 */
package com.mycompany.app.web;

import android.widget.PopupMenu;

class WebViewActivity$168 implements PopupMenu.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$168(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onDismiss(PopupMenu popupMenu) {
        int i = WebViewActivity.instanceId;
        this.activity.onTabPopupDismiss();
    }
}
