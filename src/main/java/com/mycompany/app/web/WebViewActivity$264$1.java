/*
 * Callback that WebViewActivity$264 passes to openNewTab. When the tab add is reported, it clears
 * tabExtra, which onSubClick set just before opening the tab.
 */
package com.mycompany.app.web;

class WebViewActivity$264$1 implements WebViewActivity.TabAddListener {
    public final WebViewActivity$264 parent;

    public WebViewActivity$264$1(WebViewActivity$264 parent) {
        this.parent = parent;
    }

    // com.mycompany.app.web.WebViewActivity.TabAddListener
    @Override
    public final void onTabAdd(boolean z) {
        this.parent.activity.tabExtra = null;
    }
}
