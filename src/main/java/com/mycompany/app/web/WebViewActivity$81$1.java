/*
 * UI step after the tab replacement that opens a start-page tab if the list is empty, or refreshes
 * the tabs otherwise, sets tab mode 2 and posts the notification.
 */
package com.mycompany.app.web;

class WebViewActivity$81$1
implements Runnable
{
    public final WebViewActivity$81 parent;

    public WebViewActivity$81$1(WebViewActivity$81 paramWebViewActivity$81)
    {
        this.parent = paramWebViewActivity$81;
    }

    @Override
    public final void run()
    {
        // A null tab list stops the rest.
        if (this.parent.activity.tabList == null) {
            return;
        }
        if (this.parent.activity.tabList.size() == 0) {
            this.parent.activity.openNewTab(null, WebViewActivity.getStartUrl(this.parent.activity.startPage), false, null);
        } else {
            this.parent.activity.refreshTabs();
        }
        this.parent.activity.updateTabMode(2, true);
        if (this.parent.activity.rootView == null) {
            return;
        }
        this.parent.activity.rootView.post(new WebViewActivity$81$1$1(this));
    }
}
