/*
 * Tab-add callback for tabs added from the tab bar sub view. It passes the background flag to
 * WebViewActivity.onTabAdded for the activity.
 */
package com.mycompany.app.web;

class WebViewActivity$105$1 implements WebViewActivity.TabAddListener {
    public final WebViewActivity$105 listener;

    public WebViewActivity$105$1(WebViewActivity$105 listener) {
        this.listener = listener;
    }

    @Override
    public final void onTabAdd(boolean isBackground) {
        WebViewActivity.onTabAdded(this.listener.activity, isBackground);
    }
}
