/*
 * Per-tab WebViewClient that reports each page start, page finish and URL change to the activity
 * through handleWebUrl and MainUtil.onWebEvent. For each resource request it decides whether to
 * serve a local response, clean the request, filter it or let WebView fetch it. The key and tag
 * given at construction pick the ad and cleaning rules for this tab.
 */
package com.mycompany.app.web;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mycompany.app.data.book.DataBookAds;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZone;

class WebViewActivity$72
extends WebViewClient
{
    public final WebViewActivity activity;
    public final WebNestFrame frame;
    public final int tabIndex;
    public final String key;
    public final String tag;
    public final WebNestView pageView;

    public WebViewActivity$72(
            WebViewActivity paramWebViewActivity,
            WebNestView paramWebNestView,
            int paramInt,
            String paramString1,
            WebNestFrame paramWebNestFrame,
            String paramString2
    )
    {
        this.activity = paramWebViewActivity;
        this.pageView = paramWebNestView;
        this.tabIndex = paramInt;
        this.tag = paramString1;
        this.frame = paramWebNestFrame;
        this.key = paramString2;
    }

    @Override
    public final void onPageFinished(WebView paramWebView, String paramString)
    {
        // The worker thread is started before any early return, so it runs even when the frame is
        // visible or the root view is gone.
        WebViewActivity.handleWebUrl(this.activity, paramWebView, paramString);
        MainUtil.onWebEvent();

        new WebViewActivity$72$2(this, paramString).start();
        if (PrefWeb.notifyLoad) {
            this.pageView.setLoadState(paramString, this.tag, true);
        }
        // Visibility 4 is View.INVISIBLE; only a frame hidden that way gets the follow-up posted
        // to the root view.
        if (this.frame.getVisibility() != 4) {
            return;
        }
        if (this.activity.rootView == null) {
            return;
        }
        this.activity.rootView.post(new WebViewActivity$72$3(this));
    }

    @Override
    public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
    {
        WebViewActivity.handleWebUrl(this.activity, paramWebView, paramString);
        MainUtil.onWebEvent();

        new WebViewActivity$72$1(this, paramString).start();
        if (PrefWeb.notifyLoad) {
            this.pageView.setLoadState(paramString, this.tag, false);
        }
    }

    @Override
    public final boolean onRenderProcessGone(WebView paramWebView, RenderProcessGoneDetail paramRenderProcessGoneDetail) {
        // Destroying the crashed WebView and returning true tells Android the renderer loss was
        // handled, so the app process is not ended.
        MainUtil.destroyWebView(paramWebView);
        return true;
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView paramWebView, WebResourceRequest paramWebResourceRequest)
    {
        // WebView calls this off the UI thread for each resource; null lets WebView load it
        // normally, and a non-null response replaces it.
        if (paramWebResourceRequest != null && paramWebResourceRequest.getUrl() != null) {

            String url = paramWebResourceRequest.getUrl().toString();

            WebViewActivity.handleWebUrl(this.activity, paramWebView, url);

            // A local response, when enabled and found, is returned before any ad or cleaning
            // check.
            if (PrefZone.useLocalResponse) {
                WebResourceResponse localWebResourceResponse = MainUtil.getLocalResponse(this.activity.appContext, url);
                if (localWebResourceResponse != null) {
                    return localWebResourceResponse;
                }
            }

            boolean bool;
            // With blockAds off, bool is true and cleanRequest is skipped; with it on, bool is
            // whether DataBookAds has an entry for this tab's key and tag.
            if (PrefWeb.blockAds) {
                bool = DataBookAds.getInstance().hasEntryForPathOrAlt(this.key, this.tag);
            } else {
                bool = true;
            }

            int i = WebViewActivity.getCleanLevel(this.activity, this.tag);

            // Example: blockAds on with no entry runs cleanRequest at level i and falls through to
            // null if it returns nothing; blockAds off at level 0 returns null.
            if (!bool) {
                WebResourceResponse localWebResourceResponse = WebClean.cleanRequest(paramWebView, paramWebResourceRequest, this.key, this.tag, url, false, i);
                if (localWebResourceResponse != null) {
                    return localWebResourceResponse;
                }

            } else if (i != 0) {
                return WebClean.filterRequest(paramWebResourceRequest, url, i);
            }
        }
        return null;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView paramWebView, WebResourceRequest paramWebResourceRequest)
    {
        if (paramWebResourceRequest != null && paramWebResourceRequest.getUrl() != null) {
            String url = paramWebResourceRequest.getUrl().toString();
            WebViewActivity.handleWebUrl(this.activity, paramWebView, url);
            MainUtil.onWebEvent();
        }
        // Returning false lets WebView load the URL itself once it has been reported.
        return false;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
    {
        if (TextUtils.isEmpty(paramString)) {
            // Returning true with an empty URL cancels the navigation.
            return true;
        }
        WebViewActivity.handleWebUrl(this.activity, paramWebView, paramString);
        MainUtil.onWebEvent();
        // The page view loads the URL itself, so true stops WebView from loading it a second time.
        this.pageView.loadUrl(paramString);
        return true;
    }
}
