/*
 * Receives the result of the password-input probe script and records on the activity whether the
 * page has one.
 */
package com.mycompany.app.web;

import android.webkit.ValueCallback;

class WebViewActivity$311$1 implements ValueCallback {
    public final WebViewActivity$311 outer;

    public WebViewActivity$311$1(WebViewActivity$311 outer) {
        this.outer = outer;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        // evaluateJavascript delivers the value as JSON text, so a found field arrives as the
        // string 1. Anything else, including null, clears passwordForm and isPasswordCheck.
        if (!"1".equals((String) obj)) {
            this.outer.activity.passwordForm = null;
            this.outer.activity.isPasswordCheck = false;
            return;
        }
        this.outer.activity.hasPasswordInput = true;
        new WebViewActivity$311$1$1(this).start();
    }
}
