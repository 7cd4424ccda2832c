/*
 * Background thread that creates the activity's PayHelper with WebViewActivity$10$1 as its
 * listener. It skips creation when the activity is destroyed or a helper already exists.
 */
package com.mycompany.app.web;

import com.mycompany.app.help.PayHelper;

class WebViewActivity$10 extends Thread {
    public final WebViewActivity activity;

    public WebViewActivity$10(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.destroyed) {
            return;
        }
        if (this.activity.payHelper != null) {
            return;
        }
        this.activity.payHelper = new PayHelper(this.activity.getApplicationContext(), false, new WebViewActivity$10$1(this));
    }
}
