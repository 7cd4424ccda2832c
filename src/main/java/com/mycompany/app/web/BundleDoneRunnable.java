/*
 * Posted by BundleDoneListener, it calls the activity's onBundleLoaded from the view's message
 * queue.
 */
package com.mycompany.app.web;

class BundleDoneRunnable implements Runnable {

    private final BundleDoneListener outer;

    BundleDoneRunnable(BundleDoneListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.activity.onBundleLoaded();
    }
}
