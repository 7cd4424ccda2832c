/*
 * Takes the string result of a script run in the web view and records the page language. A result
 * of "0", or an empty extracted value, marks pageLang as "-". A non-empty value goes to a
 * WebViewActivity$245$1 thread, but only while pageLang is unset.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$245 implements ValueCallback {
    public final WebViewActivity activity;

    public WebViewActivity$245(WebViewActivity activity) {
        this.activity = activity;
    }

    // android.webkit.ValueCallback
    @Override
    public final void onReceiveValue(Object result) {
        String str = (String) result;
        if (this.activity.webView == null) {
            return;
        }
        if ("0".equals(str)) {
            this.activity.pageLang = "-";
            return;
        }
        String jsLang = MainUtil.getJsValue(str);
        if (TextUtils.isEmpty(jsLang)) {
            this.activity.pageLang = "-";
        } else {
            if (!TextUtils.isEmpty(this.activity.pageLang)) {
                return;
            }
            // The field must be filled before start(), because the thread reads and clears it
            // first.
            this.activity.transPageLang = jsLang;
            new WebViewActivity$245$1(this).start();
        }
    }
}
