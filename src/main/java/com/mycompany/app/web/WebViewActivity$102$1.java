/*
 * Tab-add callback for the new-tab button. It passes the background flag to
 * WebViewActivity.onTabAdded for the owning activity.
 */
package com.mycompany.app.web;

class WebViewActivity$102$1 implements WebViewActivity.TabAddListener {
    public final WebViewActivity$102 clickListener;

    public WebViewActivity$102$1(WebViewActivity$102 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onTabAdd(boolean isBackground) {
        WebViewActivity.onTabAdded(this.clickListener.activity, isBackground);
    }
}
