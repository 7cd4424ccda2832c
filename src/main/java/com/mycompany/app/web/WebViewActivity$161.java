/*
 * Releases the main popup when it closes. It dismisses the stored PopupMenu and clears mainPopup,
 * so later checks of that field see no open menu.
 */
package com.mycompany.app.web;

import android.widget.PopupMenu;

class WebViewActivity$161 implements PopupMenu.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$161(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onDismiss(PopupMenu popupMenu) {
        int i = WebViewActivity.instanceId;
        WebViewActivity webViewActivity = this.activity;
        if (webViewActivity.mainPopup != null) {
            webViewActivity.mainPopup.dismiss();
            webViewActivity.mainPopup = null;
        }
    }
}
