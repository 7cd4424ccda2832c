package com.mycompany.app.web;

import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

/**
 * DownloadListener that ends picture-in-picture when the page starts a download of exactly the URL
 * given at construction.
 */
class WebViewActivity$91 implements DownloadListener {
    public final String url;
    public final WebViewActivity activity;

    public WebViewActivity$91(WebViewActivity webViewActivity, String url) {
        this.activity = webViewActivity;
        this.url = url;
    }

    @Override // android.webkit.DownloadListener
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Null, empty and non-matching URLs are ignored. The comparison is case-sensitive, so a
        // URL that differs only in letter case does not match. The pip_finish toast is shown only
        // when the app object exists.
        if (!TextUtils.isEmpty(url) && url.equals(this.url)) {
            MainApp app = MainApp.getApp(this.activity.getApplicationContext());
            if (app != null) {
                app.stopPip(false);
                MainUtil.showToast(this.activity, R.string.pip_finish);
            }
        }
    }
}
