/*
 * Moves the tab bar to offset 0.5 with the last argument false, then posts WebViewActivity$92$1 to
 * the content view to move it to 0 with true. No second step runs when contentView is null.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$92 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$92(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = WebViewActivity.instanceId;
        this.activity.moveTabBar(0.5f, 4, false);
        View webCoord = this.activity.contentView;
        if (webCoord != null) {
            webCoord.post(new WebViewActivity$92$1(this));
        }
    }
}
