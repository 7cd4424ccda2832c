/*
 * Forwards a click on the main popup menu to WebViewActivity.onMainPopupClick with the item id,
 * and always reports the click as handled.
 */
package com.mycompany.app.web;

import android.view.MenuItem;
import android.widget.PopupMenu;

class WebViewActivity$160 implements PopupMenu.OnMenuItemClickListener {
    public final WebViewActivity activity;

    public WebViewActivity$160(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        WebViewActivity webViewActivity = this.activity;
        WebViewActivity.onMainPopupClick(webViewActivity, itemId);
        return true;
    }
}
