/*
 * Reads the script result as a string: anything other than exactly "0", including null, counts as
 * done and goes to finishLangCheck.
 */
package com.mycompany.app.web;

import android.webkit.ValueCallback;

/**
 * Result of the page language script: the language check is done and translation may start.
 */
class WebViewActivity$241 implements ValueCallback<String> {
    public final WebViewActivity activity;

    public WebViewActivity$241(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceiveValue(String value) {
        // evaluateJavascript gives the result in JSON form, so a numeric 0 arrives as the text
        // "0".
        this.activity.finishLangCheck(!"0".equals(value));
    }
}
