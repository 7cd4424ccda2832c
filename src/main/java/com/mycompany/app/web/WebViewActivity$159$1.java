/*
 * Runs on the UI thread with the URIs gathered by WebViewActivity$159 and hands them to the
 * activity's file chooser result handler.
 */
package com.mycompany.app.web;

import android.net.Uri;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$159$1 implements Runnable {
    public final WebViewActivity$159 task;
    public final Uri[] uris;

    public WebViewActivity$159$1(WebViewActivity$159 webViewActivity$159, Uri[] uriArr) {
        this.task = webViewActivity$159;
        this.uris = uriArr;
    }

    @Override
    public final void run() {
        WebViewActivity$159 webViewActivity$159 = this.task;
        Uri[] uriArr = this.uris;
        // A null array first shows an invalid-path toast. It is still passed on, so a chooser
        // result is delivered either way.
        if (uriArr == null) {
            MainUtil.showToast(webViewActivity$159.activity, R.string.invalid_path);
        }
        webViewActivity$159.activity.onFileChooserResult(uriArr);
    }
}
