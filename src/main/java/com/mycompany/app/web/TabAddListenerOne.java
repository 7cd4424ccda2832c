/*
 * Forwards tab-add callbacks and their create flag to the static WebViewActivity.onTabAdded for
 * the held activity.
 */
package com.mycompany.app.web;

class TabAddListenerOne implements WebViewActivity.TabAddListener {

    private final WebViewActivity activity;

    TabAddListenerOne(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabAdd(boolean create) {
        WebViewActivity.onTabAdded(this.activity, create);
    }
}
