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
        DbBookTab.getTabList(this.activity.context, true);
        // Without a content view the load still happens, but refreshTabs is never called.
        if (this.activity.contentView == null) {
            return;
        }
        this.activity.contentView.post(new TabLoadDoneRunnable(this));
    }
}
