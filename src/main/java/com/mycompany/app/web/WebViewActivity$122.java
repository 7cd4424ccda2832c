/*
 * Adds a fresh WebAppInterface as "android" on mJsNestView and consumes the field.
 */
package com.mycompany.app.web;

class WebViewActivity$122
  implements Runnable
{
  public final WebViewActivity activity;

  public WebViewActivity$122(WebViewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    WebViewActivity localWebViewActivity = this.activity;
    WebNestView localWebNestView = localWebViewActivity.mJsNestView;
    localWebViewActivity.mJsNestView = null;
    if (localWebNestView == null) {
      return;
    }
    // Sets the nest view's JS-added flag to true, matching the addJavascriptInterface call below.
    localWebNestView.setJsAdded(true);
    localWebNestView.addJavascriptInterface(localWebViewActivity.new WebAppInterface(), "android");
  }
}
