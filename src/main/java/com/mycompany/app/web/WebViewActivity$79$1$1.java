/*
 * Final UI step after the tab reset: the activity handles the tab change.
 */
package com.mycompany.app.web;

class WebViewActivity$79$1$1
implements Runnable
{
    public final WebViewActivity$79$1 parent;

    public WebViewActivity$79$1$1(WebViewActivity$79$1 paramWebViewActivity$79$1)
    {
        this.parent = paramWebViewActivity$79$1;
    }

    @Override
    public final void run()
    {
        this.parent.parent.activity.onTabsChanged();
    }
}
