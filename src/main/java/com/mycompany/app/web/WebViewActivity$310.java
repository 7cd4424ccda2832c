/*
 * Runs checkPasswordForm for the activity with true on a background thread.
 */
package com.mycompany.app.web;

class WebViewActivity$310 extends Thread {
    public final WebViewActivity activity;

    public WebViewActivity$310(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebViewActivity.checkPasswordForm(this.activity, true);
    }
}
