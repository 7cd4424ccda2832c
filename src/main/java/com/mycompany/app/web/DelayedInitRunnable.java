/*
 * First stage of the delayed web view setup: it updates the settings, then posts
 * DelayedInitPostRunnable to the content view for the UI refresh, but only when both the web view
 * and the content view exist.
 */
package com.mycompany.app.web;

// 웹뷰 생성 초기화
class DelayedInitRunnable implements Runnable {
    /**
     * Package-visible so DelayedInitPostRunnable can reach the activity through its owner.
     */
    final WebViewActivity activity;

    /**
     * 웹뷰 생성 초기화
     * <p>
     * run
     */
    DelayedInitRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final WebViewActivity activity = this.activity;
        activity.updateSettings();
        if (activity.webView == null) {
            return;
        }
        if (activity.contentView == null) {
            return;
        }
        activity.contentView.post(new DelayedInitPostRunnable(this));
    }
}
