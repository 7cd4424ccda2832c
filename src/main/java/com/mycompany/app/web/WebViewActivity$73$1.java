/*
 * Runnable posted to the tab bar view that redraws the tab bar entry for the owning chrome
 * client's tab, and does nothing while the tab bar adapter is null.
 */
package com.mycompany.app.web;

class WebViewActivity$73$1
implements Runnable
{
    public final WebViewActivity$73 parent;

    public WebViewActivity$73$1(WebViewActivity$73 paramWebViewActivity$73)
    {
        this.parent = paramWebViewActivity$73;
    }

    @Override
    public final void run()
    {
        WebTabBarAdapter tabBarAdapter = this.parent.activity.tabBarAdapter;
        if (tabBarAdapter == null) {
            return;
        }
        // findPosition maps the tab index to its adapter position.
        tabBarAdapter.updateItem(tabBarAdapter.findPosition(this.parent.tabIndex));
    }
}
