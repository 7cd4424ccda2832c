/*
 * Background thread that destroys the activity's PayHelper and then nulls the field. When the
 * helper is already null the run returns at once, so a second run after the first has cleared it
 * does nothing.
 */
package com.mycompany.app.web;

import com.mycompany.app.help.PayHelper;

class WebViewActivity$11 extends Thread {
    public final WebViewActivity activity;

    public WebViewActivity$11(WebViewActivity webviewactivity) {
        super();
        activity = webviewactivity;
    }

    @Override
    public final void run() {
        PayHelper payHelper = activity.payHelper;
        if (payHelper == null) {
            return;
        }
        payHelper.destroy();
        activity.payHelper = null;
    }
}
