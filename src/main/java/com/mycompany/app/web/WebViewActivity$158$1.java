/*
 * Posted when the background add finishes. It clears the stored title and address, then shows a
 * failure toast, or confirms and reloads the page.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

/**
 * Reports on the UI thread whether the page was added to the clean list, and reloads it if so.
 */
class WebViewActivity$158$1 implements Runnable {
    public final WebViewActivity$158 task;
    public final boolean added;

    public WebViewActivity$158$1(WebViewActivity$158 task, boolean added) {
        this.task = task;
        this.added = added;
    }

    @Override
    public final void run() {
        WebViewActivity activity = this.task.activity;
        // Both fields are cleared on either outcome, so the next clean action starts from fresh
        // values.
        activity.cleanPage = null;
        activity.cleanUrl = null;
        if (!this.added) {
            MainUtil.showToast(activity, R.string.fail);
            return;
        }
        MainUtil.showToast(activity, R.string.added);
        activity.reloadPage();
    }
}
