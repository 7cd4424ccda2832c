/*
 * Background thread that deletes the selected tabs under tabLock, shifts tabIndex down, then saves
 * the remaining tabs and deletes the removed rows. Afterwards it posts the UI refresh, which also
 * scrolls to tabPosition.
 */
package com.mycompany.app.web;

import com.mycompany.app.db.book.DbBookTab;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class WebViewActivity$78
extends Thread
{
    public final WebViewActivity activity;
    public final int tabPosition;
    public final List items;

    public WebViewActivity$78(WebViewActivity paramWebViewActivity, ArrayList paramArrayList, int paramInt)
    {
        this.activity = paramWebViewActivity;
        this.items = paramArrayList;
        this.tabPosition = paramInt;
    }

    @Override
    public final void run()
    {
        synchronized (this.activity.tabLock)
        {
            int i = 0;
            Iterator localIterator = this.items.iterator();
            WebTabAdapter.WebTabItem localWebTabItem;
            while (localIterator.hasNext())
            {
                localWebTabItem = (WebTabAdapter.WebTabItem)localIterator.next();
                // Removal stops early once the list is null or empty.
                if ((this.activity.tabList == null) || (this.activity.tabList.isEmpty())) {
                    break;
                }
                this.activity.tabList.remove(localWebTabItem);
                // Each removed item at or before the current index moves the current tab one place
                // left.
                if (localWebTabItem.position <= this.activity.tabIndex) {
                    i++;
                }
            }
            // Example: with tabIndex 3, removing positions 1 and 5 gives i = 1, so tabIndex
            // becomes 2.
            this.activity.tabIndex -= i;
            this.activity.setTabsChanged(true);
            // The copy is saved while tabLock is still held, so it matches the list just edited.
            ArrayList localArrayList = this.activity.copyTabList();
            DbBookTab.updateTabs(this.activity.appContext, localArrayList);
            DbBookTab.deleteTabs(this.activity.appContext, this.items);
        }
        // The UI post happens after the lock is released.
        if (this.activity.rootView == null) {
            return;
        }
        this.activity.rootView.post(new WebViewActivity$78$1(this));
    }
}
