/*
 * Handles the menu for a tab group whose first tab is at position. Item 0 clears the group. Any
 * other item opens DialogTabEdit over the run of tabs that share that tab's group.
 */
package com.mycompany.app.web;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.mycompany.app.dialog.DialogTabEdit;

import java.util.ArrayList;

class WebViewActivity$172 implements PopupMenu.OnMenuItemClickListener {
    public final int position;
    public final WebViewActivity activity;

    public WebViewActivity$172(WebViewActivity webViewActivity, int i) {
        this.activity = webViewActivity;
        this.position = i;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int i = WebViewActivity.instanceId;
        WebViewActivity webViewActivity = this.activity;
        webViewActivity.stopEditing();
        int itemId = menuItem.getItemId();
        int i2 = this.position;
        if (itemId == 0) {
            webViewActivity.clearTabGroup(i2);
        } else {
            // Editing is skipped while the activity is closing or a tab move is in progress, and
            // the popup then stays open.
            if (webViewActivity.isClosing || webViewActivity.isTabMoving()) {
                return true;
            }
            webViewActivity.closeGroupPopup();
            WebTabAdapter.WebTabItem groupItem = webViewActivity.getTabItem(i2);
            // A tab with groupId 0 opens no dialog.
            if (groupItem != null && groupItem.groupId != 0) {
                ArrayList arrayList = new ArrayList();
                int size = webViewActivity.tabList.size();
                // Collect the following tabs while they belong to the same group
                for (; i2 < size; i2++) {
                    WebTabAdapter.WebTabItem webTabItem = (WebTabAdapter.WebTabItem) webViewActivity.tabList.get(i2);
                    // Null entries are skipped without ending the run. Example: with groupIds 0,
                    // 5, 5, 7 and position 1, the tabs at 1 and 2 are collected and the scan stops
                    // at 3.
                    if (webTabItem != null) {
                        if (webTabItem.groupId != groupItem.groupId) {
                            break;
                        }
                        arrayList.add(webTabItem);
                    }
                }
                if (arrayList.isEmpty()) {
                    return true;
                }
                // The tab panel is closed before the dialog opens. WebViewActivity$298 is passed
                // to the dialog as its listener and WebViewActivity$299 handles its dismissal.
                webViewActivity.closeTabPanel(false);
                webViewActivity.tabEditDialog = new DialogTabEdit(webViewActivity, webViewActivity.tabList, arrayList, groupItem.groupName, groupItem.groupColor, new WebViewActivity$298(webViewActivity));
                webViewActivity.tabEditDialog.setOnDismissListener(new WebViewActivity$299(webViewActivity));
            }
        }
        return true;
    }
}
