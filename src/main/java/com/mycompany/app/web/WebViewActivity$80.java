/*
 * Background thread that deletes the given tabs under tabLock, shifts tabIndex down, then saves
 * the remaining tabs and deletes the removed rows. It then posts the UI refresh.
 */
package com.mycompany.app.web;

import com.mycompany.app.db.book.DbBookTab;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class WebViewActivity$80
extends Thread
{
    public final WebViewActivity activity;
    public final List items;

    public WebViewActivity$80(WebViewActivity paramWebViewActivity, ArrayList paramArrayList)
    {
        this.activity = paramWebViewActivity;
        this.items = paramArrayList;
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
                // Example: with tabIndex 2, removing positions 0 and 2 gives i = 2, so tabIndex
                // becomes 0.
                if (localWebTabItem.position <= this.activity.tabIndex) {
                    i++;
                }
            }
            this.activity.tabIndex -= i;
            this.activity.setTabsChanged(true);
            // The copy is taken and saved under the lock, so it matches the edited list.
            ArrayList localArrayList = this.activity.copyTabList();
            DbBookTab.updateTabs(this.activity.appContext, localArrayList);
            DbBookTab.deleteTabs(this.activity.appContext, this.items);
        }
        if (this.activity.rootView == null) {
            return;
        }
        this.activity.rootView.post(new WebViewActivity$80$1(this));
    }
}
