/*
 * Runnable that sets the activity's waitUpdate flag back to false when it runs.
 */
package com.mycompany.app.web;

class WebViewActivity$96 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$96(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.waitUpdate = false;
    }
}
