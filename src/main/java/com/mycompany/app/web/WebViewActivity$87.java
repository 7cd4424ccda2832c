/*
 * DownloadListener that hands each WebView download to WebViewActivity.startDownload.
 */
package com.mycompany.app.web;

import android.webkit.DownloadListener;

class WebViewActivity$87
implements DownloadListener
{
    public final WebViewActivity activity;

    public WebViewActivity$87(WebViewActivity paramWebViewActivity)
    {
        this.activity = paramWebViewActivity;
    }

    @Override
    public final void onDownloadStart(String paramString1, String paramString2, String paramString3, String paramString4, long paramLong)
    {
        // The URL, content disposition, MIME type and length are passed on; the user agent in the
        // second argument is not.
        WebViewActivity.startDownload(this.activity, paramString1, paramString3, paramString4, paramLong, true);
    }
}
