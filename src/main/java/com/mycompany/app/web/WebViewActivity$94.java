/*
 * Moves the top bar to 0 with the flag false, then posts WebViewActivity$94$1 to the content view
 * to move the bar to the web frame's translation. No second step runs without contentView.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$94 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$94(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = WebViewActivity.instanceId;
        this.activity.moveTopBar(0.0f, false);
        View webCoord = this.activity.contentView;
        if (webCoord != null) {
            webCoord.post(new WebViewActivity$94$1(this));
        }
    }
}
