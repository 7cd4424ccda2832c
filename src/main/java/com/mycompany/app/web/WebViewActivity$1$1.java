/*
 * Runs once the background init thread has finished. Under initLock it marks that step done, then
 * calls finishInit only if the layout and settings steps are also ready.
 */
package com.mycompany.app.web;

class WebViewActivity$1$1 implements Runnable {
    public final WebViewActivity$1 thread;

    public WebViewActivity$1$1(WebViewActivity$1 thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        WebViewActivity activity;
        synchronized (this.thread.activity.initLock) {
            activity = this.thread.activity;
            activity.initDone = true;
            // Returns while either other step is pending, so finishInit runs only after all three
            // flags are set.
            if (!activity.layoutReady || !activity.settingsReady) {
                return;
            }
        }
        // Runs outside the lock once every init step has finished
        WebViewActivity.finishInit(activity);
    }
}
