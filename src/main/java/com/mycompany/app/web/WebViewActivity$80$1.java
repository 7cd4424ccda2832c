/*
 * UI step after the deletion thread that opens a start-page tab if none remain, or refreshes the
 * tabs otherwise, sets tab mode 2 and posts the notification.
 */
package com.mycompany.app.web;

class WebViewActivity$80$1
implements Runnable
{
    public final WebViewActivity$80 parent;

    public WebViewActivity$80$1(WebViewActivity$80 paramWebViewActivity$80)
    {
        this.parent = paramWebViewActivity$80;
    }

    @Override
    public final void run()
    {
        // A null tab list stops the rest, including the notification.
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
        this.parent.activity.rootView.post(new WebViewActivity$80$1$1(this));
    }
}
