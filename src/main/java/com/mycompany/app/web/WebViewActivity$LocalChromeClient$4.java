/*
 * Chrome callbacks for the popup web view: supplies a blank poster, closes the popup when its own
 * window asks to close, and forwards load progress while a popup exists.
 */
package com.mycompany.app.web;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewActivity$LocalChromeClient$4 extends WebChromeClient {
    public final WebViewActivity.LocalChromeClient client;

    public WebViewActivity$LocalChromeClient$4(WebViewActivity.LocalChromeClient localChromeClient) {
      this.client = localChromeClient;
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
      // A 1x1 RGB_565 bitmap is the smallest poster image that can be handed to WebView for
      // videos.
      return Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
    }

    @Override
    public final void onCloseWindow(WebView webView) {
      if (webView == null)
        return; 
      if (webView.equals(this.client.activity.popupWeb))
        this.client.activity.closePopup(); 
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
      if (this.client.activity.popupWeb == null)
        return; 
      this.client.activity.setPopupProgress(i);
    }
  }
