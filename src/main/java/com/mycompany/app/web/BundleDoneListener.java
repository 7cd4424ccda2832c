/*
 * When a WebNestView reports its bundle ready, this posts a BundleDoneRunnable to the content
 * view, which runs onBundleLoaded on the UI thread.
 */
package com.mycompany.app.web;

class BundleDoneListener implements WebNestView.WebBundleListener {

    final WebViewActivity activity;

    BundleDoneListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBundleReady() {
        if (this.activity.contentView == null) {
            return;
        }
        this.activity.contentView.post(new BundleDoneRunnable(this));
    }
}
