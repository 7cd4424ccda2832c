/*
 * Runnable that switches off the activity's loading state when it runs.
 */
package com.mycompany.app.web;

class WebViewActivity$246 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$246(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.setLoading(false);
    }
}
