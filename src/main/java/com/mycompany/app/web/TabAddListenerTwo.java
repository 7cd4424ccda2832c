/*
 * Same forwarding as TabAddListenerOne: it passes the create flag to WebViewActivity.onTabAdded
 * for the held activity.
 */
package com.mycompany.app.web;

class TabAddListenerTwo implements WebViewActivity.TabAddListener {

    private final WebViewActivity activity;

    TabAddListenerTwo(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabAdd(boolean create) {
        WebViewActivity.onTabAdded(this.activity, create);
    }
}
