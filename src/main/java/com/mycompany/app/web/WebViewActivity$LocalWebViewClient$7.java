/*
 * Handles an SSL error on the main thread: it may cancel the load outright; otherwise it expands
 * the bars, shows the web view's SSL view with the handler and error, and then refreshes the
 * secure state.
 */
package com.mycompany.app.web;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$LocalWebViewClient$7 implements Runnable {
    public final WebViewActivity.LocalWebViewClient client;
    
    public final SslErrorHandler handler;
    
    public final WebView view;
    
    public final SslError error;
    
    public WebViewActivity$LocalWebViewClient$7(WebViewActivity.LocalWebViewClient localWebViewClient, SslErrorHandler sslErrorHandler, WebView webView, SslError sslError) {
      this.client = localWebViewClient;
      this.handler = sslErrorHandler;
      this.view = webView;
      this.error = sslError;
    }
    
    @Override
    public final void run() {
      // The load is cancelled when the sslCancel preference is set or skipSslError accepts the
      // page URL; a null handler skips both checks and goes straight to the view.
      if (this.handler != null) {
        if (PrefPdf.sslCancel) {
          this.handler.cancel();
          return;
        } 
        if (this.view != null && MainUtil.skipSslError(this.view.getUrl())) {
          this.handler.cancel();
          return;
        } 
      } 
      if (this.client.activity.webView == null)
        return; 
      this.client.activity.showBars();
      this.client.activity.appBar.setExpanded(true);
      WebNestView webView = this.client.activity.webView;
      // Any overlay is cleared and sslShow is set before showing, so the SSL view is the visible
      // state.
      webView.setOverlay(null);
      webView.sslShow = true;
      if (webView.sslView != null) {
        webView.showSslView(this.handler, this.error);
      } else {
        // The SSL view is inflated first and shown once inflation finishes.
        webView.sslHandler = this.handler;
        webView.sslError = this.error;
        // WebNestView$4 receives the inflated view; until then the handler and error wait in
        // sslHandler and sslError.
        new AsyncLayoutInflater(webView.getContext()).inflate(R.layout.web_ssl_view, webView, new WebNestView$4(webView));
      }
      this.client.activity.updateSecure();
    }
  }
