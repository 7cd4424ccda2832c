/*
 * Passes the selected speed index, returned by the speed-select script, to
 * WebVideoFull.applySpeedIndex along with the activity's context and webView.
 */
package com.mycompany.app.web;

import android.webkit.ValueCallback;

class WebViewActivity$132$1
  implements ValueCallback
{
  public final WebViewActivity$132 parent;

  public WebViewActivity$132$1(WebViewActivity$132 parent)
  {
    this.parent = parent;
  }

  @Override
  public final void onReceiveValue(Object paramObject)
  {
    // The value is the script result as text, for example "-1" when no speed select was found.
    String str = (String)paramObject;
    WebViewActivity localWebViewActivity = this.parent.activity;
    WebVideoFull.applySpeedIndex(localWebViewActivity.context, localWebViewActivity.webView, str);
  }
}
