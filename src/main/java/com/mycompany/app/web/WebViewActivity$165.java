/*
 * Releases the prefix popup when it closes. It dismisses the stored PopupMenu and clears
 * prefixPopup, so later checks of that field see no open menu.
 */
package com.mycompany.app.web;

import android.widget.PopupMenu;

class WebViewActivity$165 implements PopupMenu.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$165(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onDismiss(PopupMenu popupMenu) {
        int i = WebViewActivity.instanceId;
        WebViewActivity webViewActivity = this.activity;
        if (webViewActivity.prefixPopup != null) {
            webViewActivity.prefixPopup.dismiss();
            webViewActivity.prefixPopup = null;
        }
    }
}
