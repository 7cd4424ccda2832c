/*
 * Ends loading and then refreshes the translation control. If transUrl no longer matches
 * currentUrl, the control is closed and translation restarted. Otherwise the control is reopened
 * only when transReopen is set.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$247 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$247(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.setLoading(false);
        if (!MainUtil.isEqualText(this.activity.transUrl, this.activity.currentUrl)) {
            this.activity.closeTransControl();
            WebViewActivity.restartTrans(this.activity);
        } else {
            if (!this.activity.transReopen) {
                return;
            }
            // The flag is cleared before reopening, so one request gives one reopen.
            this.activity.transReopen = false;
            this.activity.closeTransControl();
            this.activity.openTransControl();
        }
    }
}
