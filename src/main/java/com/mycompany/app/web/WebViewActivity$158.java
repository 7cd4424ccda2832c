/*
 * Runs off the main thread. It registers the activity's cleanPage and cleanUrl as a clean item
 * under the URL's host, then posts whether that worked to the main handler as
 * WebViewActivity$158$1.
 */
package com.mycompany.app.web;

import android.os.Handler;
import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$158 extends Thread {
    public final WebViewActivity activity;

    public WebViewActivity$158(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        WebClean clean = WebClean.getInstance();
        WebViewActivity webViewActivity = this.activity;
        String str = webViewActivity.cleanPage;
        String str2 = webViewActivity.cleanUrl;
        String host = MainUtil.getHostName(str2, true);
        // An empty host short-circuits the check, so addCleanItem is never called and the result
        // is false.
        boolean z = !TextUtils.isEmpty(host) && clean.addCleanItem(null, str, str2, host, true);
        Handler handler = webViewActivity.mainHandler;
        // Without a main handler the result is dropped and nothing is reported.
        if (handler == null) {
            return;
        }
        handler.post(new WebViewActivity$158$1(this, z));
    }
}
