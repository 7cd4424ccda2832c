/*
 * Second stage of the delayed web view setup: DelayedInitRunnable posts it to the content view,
 * and it reapplies the theme, then refreshes the bars, title and counts in that order.
 */
package com.mycompany.app.web;

// 웹뷰 생성 초기화
class DelayedInitPostRunnable implements Runnable {
    private final DelayedInitRunnable owner;

    /**
     * 웹뷰 생성 초기화
     * <p>
     * run
     */
    DelayedInitPostRunnable(DelayedInitRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final DelayedInitRunnable owner = this.owner;
        final WebViewActivity activity = owner.activity;
        activity.applyTheme();
        activity.refreshBars();
        activity.refreshTitle();
        activity.refreshCounts();
    }
}
