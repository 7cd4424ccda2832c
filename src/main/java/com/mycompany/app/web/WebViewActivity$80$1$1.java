/*
 * Final UI step after the tab deletion: the activity handles the tab change.
 */
package com.mycompany.app.web;

class WebViewActivity$80$1$1
implements Runnable
{
    public final WebViewActivity$80$1 parent;

    public WebViewActivity$80$1$1(WebViewActivity$80$1 paramWebViewActivity$80$1)
    {
        this.parent = paramWebViewActivity$80$1;
    }

    @Override
    public final void run()
    {
        this.parent.parent.activity.onTabsChanged();
    }
}
