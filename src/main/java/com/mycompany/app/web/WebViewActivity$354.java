/*
 * Runs WebViewActivity.runBackgroundTask on this worker thread instead of the UI thread, making
 * one more attempt if the first throws, and then posts a WebViewActivity$354$1 to the activity's
 * main handler so the follow-up runs there.
 */
package com.mycompany.app.web;

import android.os.Handler;

class WebViewActivity$354 extends Thread {
    public final WebViewActivity activity;

    public WebViewActivity$354(WebViewActivity aThis) {
        this.activity = aThis;
    }

    @Override
    public final void run() {
        WebViewActivity activity = this.activity;
        // Retry once if the first attempt fails
        try {
            WebViewActivity.runBackgroundTask(activity);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                WebViewActivity.runBackgroundTask(activity);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // A null mainHandler ends the thread with no follow-up, whether the task succeeded or not.
        Handler handler = activity.mainHandler;
        if (handler == null) {
            return;
        }
        handler.post(new WebViewActivity$354$1(this));
    }
}
