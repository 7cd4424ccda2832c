/*
 * Same hand-off as BundleDoneListener, but it posts a BundleReadyRunnable, which runs
 * onBundleReady on the UI thread.
 */
package com.mycompany.app.web;

class BundleReadyListener implements WebNestView.WebBundleListener {

    final WebViewActivity activity;

    BundleReadyListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBundleReady() {
        if (this.activity.contentView == null) {
            return;
        }
        this.activity.contentView.post(new BundleReadyRunnable(this));
    }
}
