/*
 * Final UI step after the tab replacement: the activity handles the tab change.
 */
package com.mycompany.app.web;

class WebViewActivity$81$1$1
implements Runnable
{
    public final WebViewActivity$81$1 parent;

    public WebViewActivity$81$1$1(WebViewActivity$81$1 paramWebViewActivity$81$1)
    {
        this.parent = paramWebViewActivity$81$1;
    }

    @Override
    public final void run()
    {
        this.parent.parent.activity.onTabsChanged();
    }
}
