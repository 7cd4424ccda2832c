/*
 * Runs on the main handler after LoadPageThread has prepared a saved page: it loads the file or
 * about:blank and then either opens the archive or shows a failure toast.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

// 웹 아카이브 로드
class LoadPageRunnable implements Runnable {
    private final LoadPageThread owner;
    private final String url;
    private final boolean success;

    /**
     * 웹 아카이브 로드
     * <p>
     * run
     */
    LoadPageRunnable(LoadPageThread owner, String url, boolean success) {
        this.owner = owner;
        this.url = url;
        this.success = success;
    }

    @Override
    public void run() {
        final LoadPageThread owner = this.owner;
        WebViewActivity activity = owner.activity;
        // The web view may be gone by the time this posted task runs, and then nothing is loaded.
        if (activity.webView == null) {
            return;
        }
        // The URL is loaded before the outcome is checked, so on failure the tab still moves to
        // about:blank before the toast appears.
        activity.loadUrl(this.url, null);
        if (this.success) {
            activity.webView.loadArchive(owner.title, url);
        } else {
            MainUtil.showToast(activity, R.string.fail);
        }
    }
}
