/*
 * Runnable that sets isClickLocked on the activity back to false when run.
 */
package com.mycompany.app.web;

class WebViewActivity$293 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$293(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.isClickLocked = false;
    }
}
