/*
 * Background thread that makes the pending tab item the only tab. It deletes every stored tab for
 * the current secret mode, stores the item again as a fresh top-level tab and rebuilds the list
 * around it.
 */
package com.mycompany.app.web;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.pref.PrefSync;

import java.util.ArrayList;

class WebViewActivity$79
extends Thread
{
    public final WebViewActivity activity;

    public WebViewActivity$79(WebViewActivity paramWebViewActivity)
    {
        this.activity = paramWebViewActivity;
    }

    @Override
    public final void run()
    {
        WebTabAdapter.WebTabItem localWebTabItem = this.activity.pendingTabItem;
        // The field is cleared before the null check, so the pending item is used at most once.
        this.activity.pendingTabItem = null;
        if (localWebTabItem == null) {
            return;
        }
        DbBookTab.deleteTabs(this.activity.appContext, PrefSync.secretMode);
        // A new key, rowId -1, position 0 and no parent make the item a new root row before
        // insertTab.
        localWebTabItem.tabKey = DbBookTab.newTabKey(null);
        localWebTabItem.rowId = -1L;
        localWebTabItem.position = 0;
        localWebTabItem.parentId = 0L;
        localWebTabItem.parentKey = null;
        localWebTabItem.depth = 0;
        DbBookTab.insertTab(this.activity.appContext, localWebTabItem, PrefSync.secretMode);
        this.activity.tabList = new ArrayList();
        this.activity.tabList.add(localWebTabItem);
        // The single tab is index 0.
        this.activity.tabIndex = 0;
        this.activity.setTabsChanged(true);
        if (this.activity.rootView == null) {
            return;
        }
        this.activity.rootView.post(new WebViewActivity$79$1(this));
    }
}
