/*
 * Runs checkPasswordForm with true off the UI thread once the page script has found a password
 * input.
 */
package com.mycompany.app.web;

class WebViewActivity$311$1$1 extends Thread {
    public final WebViewActivity$311$1 outer;

    public WebViewActivity$311$1$1(WebViewActivity$311$1 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        WebViewActivity.checkPasswordForm(this.outer.outer.activity, true);
    }
}
