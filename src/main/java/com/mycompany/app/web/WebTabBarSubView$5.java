/*
 * Fades the group panel's tabFrame in over 200 ms from fully transparent. Does nothing once the
 * frame is gone or release has marked it closed, so a late run cannot show a released panel.
 */
package com.mycompany.app.web;

import android.view.View;

/**
 * Shows the group panel once it has been laid out.
 */
class WebTabBarSubView$5 implements Runnable {
    public final WebTabBarSubView view;

    public WebTabBarSubView$5(WebTabBarSubView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (this.view.tabFrame == null || this.view.tabFrame.isClosed) {
            return;
        }
        this.view.tabFrame.setAlpha(0.0f);
        this.view.tabFrame.setVisibility(View.VISIBLE);
        this.view.tabFrame.animate().alpha(1.0f).setDuration(200L).start();
    }
}
