/*
 * Reapplies the bar mode and top margin unless fullMode and hideMode are both on with no video
 * frame. Example: fullMode true, hideMode true and videoFrame null skip the update; any video
 * frame forces it.
 */
package com.mycompany.app.web;

class WebViewActivity$98 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$98(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (!this.activity.fullMode || !this.activity.hideMode || this.activity.videoFrame != null) {
            this.activity.setBarMode(this.activity.fullMode, this.activity.hideMode);
            this.activity.setTopMargin(this.activity.getTopHeight());
        }
    }
}
