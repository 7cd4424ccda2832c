/*
 * WebViewClient for a WebView whose page URL and host are fixed at construction. Each page start,
 * page finish, request and navigation attempt is reported to WebViewActivity.checkPipUrl, and page
 * events also go to MainUtil.onWebEvent. A request is answered first from a local zone response,
 * then by ad blocking or host-level filtering. A finished page queues a RAM cache clear on the
 * activity's content view. Navigation to a new URL is refused.
 */
package com.mycompany.app.web;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mycompany.app.data.book.DataBookAds;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZone;

class WebViewActivity$89 extends WebViewClient {
    public final String mainUrl;
    public final String mainHost;
    public final WebViewActivity activity;

    public WebViewActivity$89(WebViewActivity webViewActivity, String mainUrl, String mainHost) {
        this.activity = webViewActivity;
        this.mainUrl = mainUrl;
        this.mainHost = mainHost;
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        WebViewActivity.checkPipUrl(this.activity, webView, url);
        MainUtil.onWebEvent();
    }

    @Override
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        // Returning true tells the system the renderer crash was handled, so the app process is
        // not killed; the dead WebView is destroyed instead.
        MainUtil.destroyWebView(webView);
        return true;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        WebViewActivity.checkPipUrl(this.activity, webView, url);
        MainUtil.onWebEvent();
        View webCoord = this.activity.contentView;
        if (webCoord != null) {
            webCoord.post(new WebViewActivity$89$1(webView));
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // shouldInterceptRequest runs off the UI thread, and returning null from any path lets the
        // WebView load the request itself.
        if (!(webResourceRequest == null || webResourceRequest.getUrl() == null)) {
            String uri = webResourceRequest.getUrl().toString();
            WebViewActivity.checkPipUrl(this.activity, webView, uri);
            if (PrefZone.mZoneEnabled) {
                WebResourceResponse zoneResponse = MainUtil.getLocalResponse(this.activity.appContext, uri);
                if (zoneResponse != null) {
                    return zoneResponse;
                }
            }
            // Blocking is skipped when ad blocking is off or the main page has an entry in
            // DataBookAds. Example: with blockAds on and no entry, cleanRequest runs, and if it
            // returns null the request loads unfiltered even when blockLevel is nonzero.
            boolean allowed = !PrefWeb.blockAds || DataBookAds.getInstance().hasEntryForPathOrAlt(this.mainUrl, this.mainHost);
            int blockLevel = WebViewActivity.getBlockLevel(this.activity, this.mainHost);
            if (!allowed) {
                WebResourceResponse blocked = WebClean.cleanRequest(webView, webResourceRequest, this.mainUrl, this.mainHost, uri, false, blockLevel);
                if (blocked != null) {
                    return blocked;
                }
            } else if (blockLevel != 0) {
                // Reached only for allowed pages, and the filter result is returned as is, null
                // included.
                return WebClean.filterRequest(webResourceRequest, uri, blockLevel);
            }
        }
        return null;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        if (!(webResourceRequest == null || webResourceRequest.getUrl() == null)) {
            WebViewActivity.checkPipUrl(this.activity, webView, webResourceRequest.getUrl().toString());
            MainUtil.onWebEvent();
        }
        // Returning true keeps the WebView from loading the new URL, so this view stays on its
        // page.
        return true;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        WebViewActivity.checkPipUrl(this.activity, webView, url);
        MainUtil.onWebEvent();
        return true;
    }
}
