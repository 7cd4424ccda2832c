/*
 * Thread that only calls the static runBackgroundTask with this activity, so that work runs on its
 * own thread instead of the caller's.
 */
package com.mycompany.app.web;

class WebViewActivity$110 extends Thread {
    public final WebViewActivity activity;

    public WebViewActivity$110(WebViewActivity webviewactivity) {
        super();
        activity = webviewactivity;
    }

    @Override
    public final void run() {
        WebViewActivity.runBackgroundTask(activity);
    }
}
