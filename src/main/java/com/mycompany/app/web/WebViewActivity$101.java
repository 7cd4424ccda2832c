/*
 * Jumps the tab bar list to the adapter position of the current tabIndex. It does nothing when the
 * adapter is gone or findPosition returns -1.
 */
package com.mycompany.app.web;

class WebViewActivity$101 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$101(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebTabBarAdapter webTabBarAdapter = this.activity.tabBarAdapter;
        if (webTabBarAdapter == null) {
            return;
        }
        int position = webTabBarAdapter.findPosition(this.activity.tabIndex);
        if (position != -1) {
            this.activity.tabBarList.scrollToPosition(position);
        }
    }
}
