/*
 * Background thread that appends a new shortcut-page tab to the current mode's tab list. It saves
 * the tab through DbBookTab.addTab and records the tab's index as that mode's tab index in
 * PrefSync. It then posts a follow-up to the main handler.
 */
package com.mycompany.app.dialog;

import android.os.Handler;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.web.WebTabAdapter;
import com.mycompany.app.web.WebViewActivity;

import java.util.List;

class DialogTabMain$6$1 extends Thread {
    public final DialogTabMain$6 owner;

    public DialogTabMain$6$1(final DialogTabMain$6 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        DialogTabMain main = owner.main;
        WebTabAdapter adapter = main.getAdapter(main.secretMode);
        if (adapter == null) {
            return;
        }
        List<WebTabAdapter.WebTabItem> tabList = adapter.itemList;
        // A null list counts as empty, so the new tab gets index 0; with 4 tabs it gets index 4,
        // the end of the list.
        int normalCount = tabList != null ? tabList.size() : 0;
        WebTabAdapter.WebTabItem newItem = new WebTabAdapter.WebTabItem();
        newItem.tabId = DbBookTab.getNewId(tabList);
        newItem.sortKey = DbBookTab.getSortKey(normalCount, tabList);
        newItem.tabIndex = normalCount;
        newItem.tabUrl = WebViewActivity.getSaveUrl("file:///android_asset/shortcut.html");
        newItem.tabTitle = WebViewActivity.getTabTitle(main.context, newItem);
        newItem.webMode = PrefWeb.webMode;
        // The mode is read again here and used for both the PrefSync index and the database write,
        // so those two agree.
        boolean secretMode = main.secretMode;
        if (secretMode) {
            PrefSync.secretTabIndex = normalCount;
        } else {
            PrefSync.normalTabIndex = normalCount;
        }
        DbBookTab.addTab(main.context, newItem, secretMode);
        Handler handler = main.mainHandler;
        // Without a handler the tab is still saved, but no result is sent.
        if (handler == null) {
            return;
        }
        handler.post(new DialogTabMain$6$1$1(this));
    }
}
