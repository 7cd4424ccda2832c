/*
 * Runs the activity's onBundleReady and only then clears mBundleLoading, so the loading flag drops
 * after the ready work.
 */
package com.mycompany.app.web;

class BundleReadyRunnable implements Runnable {

    private final BundleReadyListener outer;

    BundleReadyRunnable(BundleReadyListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.activity.onBundleReady();
        this.outer.activity.mBundleLoading = false;
    }
}
