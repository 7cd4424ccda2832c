/*
 * Fills the address field with a URL prefix picked from the prefix popup.
 */
package com.mycompany.app.web;

import android.view.MenuItem;
import android.widget.PopupMenu;

class WebViewActivity$164 implements PopupMenu.OnMenuItemClickListener {
    public final WebViewActivity activity;

    public WebViewActivity$164(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        WebViewActivity webViewActivity = this.activity;
        // Without the address field the click is still reported as handled.
        if (webViewActivity.editUrl == null) {
            return true;
        }
        if (menuItem.getItemId() == 0) {
            webViewActivity.editUrl.setAutoText("https://");
            webViewActivity.editUrl.setSelection(8);
        } else {
            webViewActivity.editUrl.setAutoText("www.");
            webViewActivity.editUrl.setSelection(4);
        }
        return true;
    }
}
