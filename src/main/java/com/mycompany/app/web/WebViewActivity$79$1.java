/*
 * UI step after the tab reset that refreshes the tabs, sets tab mode 2 and posts the change
 * notification.
 */
package com.mycompany.app.web;

class WebViewActivity$79$1
implements Runnable
{
    public final WebViewActivity$79 parent;

    public WebViewActivity$79$1(WebViewActivity$79 paramWebViewActivity$79)
    {
        this.parent = paramWebViewActivity$79;
    }

    @Override
    public final void run()
    {
        this.parent.activity.refreshTabs();
        this.parent.activity.updateTabMode(2, true);
        if (this.parent.activity.rootView == null) {
            return;
        }
        this.parent.activity.rootView.post(new WebViewActivity$79$1$1(this));
    }
}
