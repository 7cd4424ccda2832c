/*
 * Final UI step after all tabs are cleared: the activity handles the tab change.
 */
package com.mycompany.app.web;

class WebViewActivity$83$1$1
implements Runnable
{
    public final WebViewActivity$83$1 parent;

    public WebViewActivity$83$1$1(WebViewActivity$83$1 paramWebViewActivity$83$1)
    {
        this.parent = paramWebViewActivity$83$1;
    }

    @Override
    public final void run()
    {
        this.parent.parent.activity.onTabsChanged();
    }
}
