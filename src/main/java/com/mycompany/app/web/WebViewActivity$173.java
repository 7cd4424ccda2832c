/*
 * Releases the group popup when it closes. It dismisses the stored PopupMenu and clears
 * groupPopup, so later checks of that field see no open menu.
 */
package com.mycompany.app.web;

import android.widget.PopupMenu;

class WebViewActivity$173 implements PopupMenu.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$173(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onDismiss(PopupMenu popupMenu) {
        int i = WebViewActivity.instanceId;
        WebViewActivity webViewActivity = this.activity;
        if (webViewActivity.groupPopup != null) {
            webViewActivity.groupPopup.dismiss();
            webViewActivity.groupPopup = null;
        }
    }
}
