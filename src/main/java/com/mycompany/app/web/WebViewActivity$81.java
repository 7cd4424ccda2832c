/*
 * Background thread that installs a tab list built by the caller under tabLock. It lowers tabIndex
 * by removeCount, saves the new list and deletes the rows in bookTabs, then posts the UI refresh.
 */
package com.mycompany.app.web;

import com.mycompany.app.db.book.DbBookTab;

import java.util.ArrayList;
import java.util.List;

class WebViewActivity$81
extends Thread
{
    public final WebViewActivity activity;
    public final int removeCount;
    public final List tabs;
    public final List bookTabs;

    public WebViewActivity$81(WebViewActivity paramWebViewActivity, ArrayList paramArrayList1, int paramInt, ArrayList paramArrayList2)
    {
        this.activity = paramWebViewActivity;
        this.tabs = paramArrayList1;
        this.removeCount = paramInt;
        this.bookTabs = paramArrayList2;
    }

    @Override
    public final void run()
    {
        synchronized (this.activity.tabLock)
        {
            this.activity.tabList = this.tabs;
            // Example: tabIndex 4 with removeCount 3 becomes 1; the caller supplies the count, and
            // it is not checked here.
            this.activity.tabIndex -= this.removeCount;
            this.activity.setTabsChanged(true);
            // The copy is saved while the lock is held, before the UI post.
            ArrayList localArrayList = this.activity.copyTabList();
            DbBookTab.updateTabs(this.activity.appContext, localArrayList);
            DbBookTab.deleteTabs(this.activity.appContext, this.bookTabs);
        }
        if (this.activity.rootView == null) {
            return;
        }
        this.activity.rootView.post(new WebViewActivity$81$1(this));
    }
}
