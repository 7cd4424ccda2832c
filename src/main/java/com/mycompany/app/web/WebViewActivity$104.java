/*
 * Rebuilds the tab bar with updateTabBar(0, true) and then clears tabBarBusy. WebViewActivity$105
 * checks that flag before handling item clicks.
 */
package com.mycompany.app.web;

class WebViewActivity$104 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$104(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = WebViewActivity.instanceId;
        this.activity.updateTabBar(0, true);
        this.activity.tabBarBusy = false;
    }
}
