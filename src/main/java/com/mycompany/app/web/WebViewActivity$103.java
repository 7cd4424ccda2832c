/*
 * Scrolls the tab bar to the position of a given tab index. It animates only in mode 1, and even
 * then jumps when the selection wraps between the first and last tab.
 */
package com.mycompany.app.web;

class WebViewActivity$103 implements Runnable {
    public final WebViewActivity activity;
    public final int index;
    public final int mode;

    public WebViewActivity$103(WebViewActivity activity, int index, int mode) {
        this.activity = activity;
        this.index = index;
        this.mode = mode;
    }

    @Override
    public final void run() {
        WebTabBarAdapter webTabBarAdapter = this.activity.tabBarAdapter;
        if (webTabBarAdapter == null) {
            return;
        }
        int position = webTabBarAdapter.findPosition(this.index);
        if (position != -1) {
            if (this.mode == 1) {
                int size;
                // With a null tabList the size is 0. For example, with five tabs, moving from 0 to
                // 4 or from 4 to 0 jumps, while moving from 1 to 2 scrolls smoothly.
                if (this.activity.tabList != null) {
                    size = this.activity.tabList.size();
                } else {
                    size = 0;
                }
                // Jump instead of smooth scrolling when wrapping between first and last tab
                if ((this.activity.prevTabIndex == 0 && this.activity.tabIndex == size - 1) || (this.activity.tabIndex == 0 && this.activity.prevTabIndex == size - 1)) {
                    this.activity.tabBarList.scrollToPosition(position);
                } else {
                    this.activity.tabBarList.smoothScrollToPosition(position);
                }
            } else {
                // Any mode other than 1 always jumps.
                this.activity.tabBarList.scrollToPosition(position);
            }
        }
    }
}
