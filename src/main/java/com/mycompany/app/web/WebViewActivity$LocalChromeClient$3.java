/*
 * Watches popup web view navigation and decides when to call openPopupUrl; setPopupUrl sees every
 * URL first. popupState ties the callbacks together: a link of type 0 sets it to 1, and a
 * main-frame request with a Referer at state 1 sets it to 2 and posts the open. Page start opens
 * only at state 0, and page finish opens unless the state is 2.
 */
package com.mycompany.app.web;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mycompany.app.main.MainUtil;

import java.util.Map;

class WebViewActivity$LocalChromeClient$3 extends WebViewClient {
    public final WebViewActivity.LocalChromeClient client;

    public WebViewActivity$LocalChromeClient$3(WebViewActivity.LocalChromeClient localChromeClient) {
      this.client = localChromeClient;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
      WebViewActivity.setPopupUrl(this.client.activity, webView, str);
      MainUtil.onWebEvent();
      // State 2 is set after the interceptor posts its open, so this avoids a second open.
      if (this.client.activity.popupState == 2)
        return; 
      WebViewActivity.openPopupUrl(0, this.client.activity, str, null);
    }
    
    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
      WebViewActivity.setPopupUrl(this.client.activity, webView, str);
      MainUtil.onWebEvent();
      if (this.client.activity.popupState != 0)
        return; 
      WebViewActivity.openPopupUrl(0, this.client.activity, str, null);
    }
    
    @Override
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
      // Returning true tells WebView the app handled the renderer loss so the app keeps running;
      // the dead view is destroyed first because it cannot be used again.
      MainUtil.destroyWebView(webView);
      return true;
    }
    
    // A main-frame request carrying a referer is handed to the popup handling.
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
      if (webResourceRequest != null) {
        if (webResourceRequest.getUrl() == null)
          return null; 
        String str2 = webResourceRequest.getUrl().toString();
        WebViewActivity.setPopupUrl(this.client.activity, webView, str2);
        // This callback runs on a WebView background thread, so it only inspects requests at state
        // 1 and posts the UI work instead of doing it here.
        if (this.client.activity.popupState != 1)
          return null; 
        if (!webResourceRequest.isForMainFrame())
          return null; 
        String str1 = null;
        // The header lookup is guarded; any exception counts as no Referer and the request loads
        // normally.
        try {
          Map<String, String> map = webResourceRequest.getRequestHeaders();
          if (map != null)
            str1 = map.get("Referer"); 
        } catch (Exception exception) {
          exception.printStackTrace();
          str1 = null;
        } 
        if (TextUtils.isEmpty(str1))
          return null; 
        // State moves to 2 before the view check, so even with no content view, later page events
        // skip the open.
        this.client.activity.popupState = 2;
        View mainView = this.client.activity.contentView;
        if (mainView == null)
          return null; 
        mainView.post(new WebViewActivity$LocalChromeClient$3$1(this, str2, str1));
      } 
      return null;
    }
    
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
      if (this.client.activity.popupWeb == null)
        return false; 
      if (webResourceRequest == null || webResourceRequest.getUrl() == null)
        return false; 
      String str = webResourceRequest.getUrl().toString();
      if (TextUtils.isEmpty(str))
        return false; 
      WebViewActivity.setPopupUrl(this.client.activity, webView, str);
      MainUtil.onWebEvent();
      // A non-zero type opens the URL at once with that type; type 0 defers the decision to the
      // request interceptor by setting state 1. Returning false lets WebView load the URL either
      // way.
      int i = WebViewActivity.getUrlType(this.client.activity, str);
      if (i != 0) {
        WebViewActivity.openPopupUrl(i, this.client.activity, str, null);
      } else {
        this.client.activity.popupState = 1;
      } 
      return false;
    }
    
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
      // Older string-based callback with the same logic as the request-based overload above.
      if (this.client.activity.popupWeb == null)
        return false; 
      if (TextUtils.isEmpty(str))
        return false; 
      WebViewActivity.setPopupUrl(this.client.activity, webView, str);
      MainUtil.onWebEvent();
      int i = WebViewActivity.getUrlType(this.client.activity, str);
      if (i != 0) {
        WebViewActivity.openPopupUrl(i, this.client.activity, str, null);
      } else {
        this.client.activity.popupState = 1;
      } 
      return false;
    }
  }
