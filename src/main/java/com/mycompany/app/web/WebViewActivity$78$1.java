/*
 * UI step after the deletion thread that opens a start-page tab if the list is now empty, or
 * refreshes the tabs otherwise. It then scrolls to the saved position and posts the notification
 * step.
 */
package com.mycompany.app.web;

class WebViewActivity$78$1
implements Runnable
{
    public final WebViewActivity$78 parent;

    public WebViewActivity$78$1(WebViewActivity$78 paramWebViewActivity$78)
    {
        this.parent = paramWebViewActivity$78;
    }

    @Override
    public final void run()
    {
        // A null tab list stops everything, the toast included.
        if (this.parent.activity.tabList == null) {
            return;
        }
        if (this.parent.activity.tabList.size() == 0) {
            this.parent.activity.openNewTab(null, WebViewActivity.getStartUrl(this.parent.activity.startPage), false, null);
        } else {
            this.parent.activity.refreshTabs();
        }
        this.parent.activity.scrollToTab(this.parent.tabPosition);
        if (this.parent.activity.rootView == null) {
            return;
        }
        // Posting defers onTabsChanged and the toast to a later pass of the UI queue.
        this.parent.activity.rootView.post(new WebViewActivity$78$1$1(this));
    }
}
