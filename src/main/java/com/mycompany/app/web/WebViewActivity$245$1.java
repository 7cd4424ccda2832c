/*
 * Worker thread started by WebViewActivity$245. It takes the raw language value left in
 * transPageLang and, only while pageLang is still empty, converts it with MainUtil.getTransLang. A
 * result longer than two characters then clears transSource and is applied to the web view.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$245$1 extends Thread {
    public final WebViewActivity$245 parent;

    public WebViewActivity$245$1(WebViewActivity$245 parent) {
        this.parent = parent;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        // The pending value is read and cleared before any check, so each hand-off is used once
        // even when the thread returns early.
        String jsLang = this.parent.activity.transPageLang;
        this.parent.activity.transPageLang = null;
        if (this.parent.activity.webView == null) {
            return;
        }
        if (TextUtils.isEmpty(this.parent.activity.pageLang)) {
            this.parent.activity.pageLang = MainUtil.getTransLang(jsLang);
            WebViewActivity webViewActivity = this.parent.activity;
            String str = webViewActivity.pageLang;
            // A null result, or one of two characters or fewer, stays in pageLang but is not
            // applied to the page.
            if (str == null || str.length() <= 2) {
                return;
            }
            webViewActivity.transSource = null;
            MainUtil.setPageLang(webViewActivity.webView, str);
        }
    }
}
