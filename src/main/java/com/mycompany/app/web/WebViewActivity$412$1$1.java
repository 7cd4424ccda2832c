/*
 * Callback that receives the language script's result and either ends the check or passes the
 * value on for parsing.
 */
package com.mycompany.app.web;

import android.webkit.ValueCallback;

class WebViewActivity$412$1$1 implements ValueCallback<String> {
    public final WebViewActivity$412$1 runnable;

    public WebViewActivity$412$1$1(WebViewActivity$412$1 webViewActivity$412$1) {
        this.runnable = webViewActivity$412$1;
    }

    @Override
    public final void onReceiveValue(String str) {
        // The script returns 0 when the page has no document element, so finishLangCheck(false)
        // ends the check.
        if ("0".equals(str)) {
            WebViewActivity webViewActivity = this.runnable.thread.activity;
            webViewActivity.langChecking = false;
            webViewActivity.finishLangCheck(false);
            return;
        }
        this.runnable.thread.activity.langResult = str;
        // Any other value is passed through langResult and parsed on a new thread, off the UI
        // thread.
        new WebViewActivity$412$1$1$1(this).start();
    }
}
