/*
 * Sets the "android" JavaScript interface on mJsWebView according to the URL in mJsUrl, and
 * consumes both fields.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.webkit.WebView;

class WebViewActivity$120
  implements Runnable
{
  public final WebViewActivity activity;

  public WebViewActivity$120(WebViewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    WebViewActivity localWebViewActivity = this.activity;
    WebView localWebView = localWebViewActivity.mJsWebView;
    String str = localWebViewActivity.mJsUrl;
    localWebViewActivity.mJsWebView = null;
    localWebViewActivity.mJsUrl = null;
    if (localWebView == null) {
      return;
    }
    if ((!TextUtils.isEmpty(str)) && (str.startsWith("http://"))) {
      localWebView.removeJavascriptInterface("android");
    } else {
      localWebView.addJavascriptInterface(localWebViewActivity.new WebAppInterface(), "android");
    }
  }
}
