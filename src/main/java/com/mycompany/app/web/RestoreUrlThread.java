/*
 * Runs prepareRestore off the UI thread, moves mRestoreUrl into mLoadUrl, and then posts
 * CreateWebViewRunnable, which uses mLoadUrl.
 */
package com.mycompany.app.web;

class RestoreUrlThread extends Thread {

    private final WebViewActivity activity;

    RestoreUrlThread(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Read first, so the value survives the clearing below and reaches mLoadUrl.
        final String url = this.activity.mRestoreUrl;
        this.activity.prepareRestore(true);
        this.activity.mRestoreUrl = null;
        this.activity.mLoadUrl = url;

        if (this.activity.contentView != null) {
            this.activity.contentView.post(new CreateWebViewRunnable(this.activity));
        }
    }
}
