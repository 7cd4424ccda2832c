/*
 * Handles the item chosen in the popup for the tab at tabPos. Editing in the address bar is
 * stopped before any item acts. Every item except copy dismisses the popup before acting. Any item
 * that needs tabBarAdapter returns early, leaving the popup open, when the adapter is null.
 */
package com.mycompany.app.web;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$167 implements PopupMenu.OnMenuItemClickListener {
    /**
     * Start index passed only to item 0's closeTabs call.
     */
    public final int startPos;
    public final int tabPos;
    public final WebViewActivity activity;
    /**
     * Picks the closeTabs mode used by item 1: 2 when set, otherwise 1.
     */
    public final boolean isGroup;

    public WebViewActivity$167(WebViewActivity webViewActivity, int i, int i2, boolean z) {
        this.activity = webViewActivity;
        this.startPos = i;
        this.tabPos = i2;
        this.isGroup = z;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int i = WebViewActivity.instanceId;
        WebViewActivity webViewActivity = this.activity;
        webViewActivity.stopEditing();
        int itemId = menuItem.getItemId();
        int i2 = this.tabPos;
        // Items 0 to 2 call closeTabs with modes 3, then 1 or 2, then 0. The mode numbers are
        // interpreted inside closeTabs.
        if (itemId == 0) {
            webViewActivity.dismissTabPopup();
            webViewActivity.closeTabs(this.startPos, i2, 3);
        } else if (itemId == 1) {
            webViewActivity.dismissTabPopup();
            boolean z = this.isGroup;
            if (z) {
                webViewActivity.closeTabs(0, i2, 2);
            } else {
                webViewActivity.closeTabs(0, i2, 1);
            }
        } else if (itemId == 2) {
            webViewActivity.dismissTabPopup();
            webViewActivity.closeTabs(0, 0, 0);
        } else {
            if (itemId == 3) {
                if (webViewActivity.tabBarAdapter == null) {
                    return true;
                }
                webViewActivity.dismissTabPopup();
                // Items 3 and 4 set tabPosition to the popup's tab before opening, so those calls
                // see it as current. Item 5 leaves tabPosition unchanged.
                webViewActivity.tabPosition = i2;
                webViewActivity.openNewTab(null, webViewActivity.tabBarAdapter.getUrl(i2), true, null);
            } else if (itemId == 4) {
                if (webViewActivity.tabBarAdapter == null) {
                    return true;
                }
                webViewActivity.dismissTabPopup();
                webViewActivity.tabPosition = i2;
                webViewActivity.openBackTab(webViewActivity.tabBarAdapter.getUrl(i2), null);
            } else if (itemId == 5) {
                if (webViewActivity.tabBarAdapter == null) {
                    return true;
                }
                webViewActivity.dismissTabPopup();
                webViewActivity.openNewWindow(webViewActivity.tabBarAdapter.getUrl(i2));
            } else if (itemId == 6) {
                if (webViewActivity.tabBarAdapter == null) {
                    return true;
                }
                // Copy leaves the popup open, unlike every other item.
                MainUtil.copyText(webViewActivity, "Copied URL", webViewActivity.tabBarAdapter.getUrl(i2), R.string.copied_clipboard);
            } else if (itemId == 7) {
                if (webViewActivity.tabBarAdapter == null) {
                    return true;
                }
                // A missing source item leaves the popup open and creates no shortcut.
                WebTabAdapter.WebTabItem tabItem = webViewActivity.tabBarAdapter.getSourceItem(i2);
                if (tabItem == null) {
                    return true;
                }
                webViewActivity.dismissTabPopup();
                String title = WebViewActivity.getTabTitle(webViewActivity.context, tabItem);
                // The dialog is kept in shortcutDialog so the activity can reach it later.
                webViewActivity.shortcutDialog = MainUtil.showShortcutDialog(webViewActivity, tabItem.icon, title, webViewActivity.tabBarAdapter.getUrl(i2));
            } else if (itemId == 8) {
                if (webViewActivity.tabBarAdapter == null) {
                    return true;
                }
                webViewActivity.dismissTabPopup();
                String url = webViewActivity.tabBarAdapter.getUrl(i2);
                WebNestView webNestView = webViewActivity.webView;
                // The URL goes through the current web view's getOriginalUrl when a web view
                // exists. Without one, the adapter's URL is shared unchanged.
                if (webNestView != null) {
                    url = webNestView.getOriginalUrl(url);
                }
                webViewActivity.shareUrl(url);
            }
        }
        // Unknown item ids do nothing but are still reported as handled.
        return true;
    }
}
