/*
 * Runs on any thread and only hops to the main thread through the activity's handler, handing the
 * work to WebViewActivity$123$1.
 */
package com.mycompany.app.web;

/**
 * Clears the notice that WebClean leaves while it cleans, once the browser is back in front.
 */
class WebViewActivity$123 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$123(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // onDestroy nulls mainHandler, so a call that arrives after teardown does nothing.
        if (this.activity.mainHandler == null) {
            return;
        }
        this.activity.mainHandler.post(new WebViewActivity$123$1(this));
    }
}
