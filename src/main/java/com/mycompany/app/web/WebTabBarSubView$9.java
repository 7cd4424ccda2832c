/*
 * Scrolls the group panel's list to insertIndex as read when it runs. Does nothing once listView
 * is gone.
 */
package com.mycompany.app.web;

/**
 * Scrolls the group panel to the tab that was put back by undo.
 */
class WebTabBarSubView$9 implements Runnable {
    public final WebTabBarSubView view;

    public WebTabBarSubView$9(WebTabBarSubView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (this.view.listView == null) {
            return;
        }
        this.view.listView.scrollToPosition(this.view.insertIndex);
    }
}
