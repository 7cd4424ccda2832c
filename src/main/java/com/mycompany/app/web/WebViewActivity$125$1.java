package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$125$1
  implements Runnable
{
  public final WebViewActivity$125 parent;
  public final boolean success;

  public WebViewActivity$125$1(WebViewActivity$125 parent, boolean success)
  {
    this.parent = parent;
    this.success = success;
  }

  @Override
  public final void run()
  {
    if (this.parent.activity.webView == null) {
      return;
    }
    // The URL is updated before loading so the bar matches the page.
    this.parent.activity.setPageUrl(this.parent.activity.currentUrl, false, true);
    this.parent.activity.webView.loadUrl(this.parent.activity.currentUrl);
    if (this.success) {
      // Archive loading is asked for only when saving or finding the .mht file succeeded.
      // Otherwise a fail toast is shown.
      this.parent.activity.webView.loadArchive(null, this.parent.activity.currentUrl);
    } else {
      MainUtil.showToast(this.parent.activity, R.string.fail);
    }
  }
}
