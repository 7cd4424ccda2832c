package com.mycompany.app.web;

import com.mycompany.app.db.book.DbBookTab;

/**
 * Loads the tab list off the UI thread, then reports back through the content view.
 */
class TabLoadThread extends Thread {

    final WebViewActivity activity;

    TabLoadThread(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DbBookTab.loadTabList(this.activity.mContext, true);
        // Without a content view the load still happens, but onTabListLoaded is never called.
        if (this.activity.mContentView == null) {
            return;
        }
        this.activity.mContentView.post(new TabLoadDoneRunnable(this));
    }
}
