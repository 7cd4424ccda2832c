/*
 * Moves the bottom bar half a unit below its current offset with the flag false, then posts the
 * move back to 0 with true. Example: an offset of 40 goes first to 39.5, then to 0.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$93 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$93(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = WebViewActivity.instanceId;
        this.activity.moveBottomBar(this.activity.getBottomOffset() - 0.5f, false);
        View webCoord = this.activity.contentView;
        if (webCoord != null) {
            webCoord.post(new WebViewActivity$93$1(this));
        }
    }
}
