/*
 * Reapplies the bar mode from fullMode and hideMode, resets the top margin to the top height and
 * refreshes the bar views. It then posts the app bar expansion to the app bar itself. Nothing
 * happens while appBar is null.
 */
package com.mycompany.app.web;

class WebViewActivity$97 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$97(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.activity.appBar != null) {
            this.activity.setBarMode(this.activity.fullMode, this.activity.hideMode);
            this.activity.setTopMargin(this.activity.getTopHeight());
            this.activity.updateBarViews();
            this.activity.appBar.post(new WebViewActivity$97$1(this));
        }
    }
}
