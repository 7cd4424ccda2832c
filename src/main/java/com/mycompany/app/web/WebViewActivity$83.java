/*
 * Background thread that deletes every stored tab for the current secret mode, empties the tab
 * list, resets the index and posts the step that opens a replacement tab.
 */
package com.mycompany.app.web;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.pref.PrefSync;

class WebViewActivity$83
extends Thread
{
    public final WebViewActivity activity;
    public final boolean showDefault;

    public WebViewActivity$83(WebViewActivity paramWebViewActivity, boolean paramBoolean)
    {
        this.activity = paramWebViewActivity;
        this.showDefault = paramBoolean;
    }

    @Override
    public final void run()
    {
        DbBookTab.deleteTabs(this.activity.appContext, PrefSync.secretMode);
        // tabList becomes null rather than empty, and openNewTab on the UI thread is the next step
        // to use it.
        this.activity.tabList = null;
        this.activity.tabIndex = 0;
        this.activity.setTabsChanged(true);
        if (this.activity.rootView == null) {
            return;
        }
        this.activity.rootView.post(new WebViewActivity$83$1(this));
    }
}
