/*
 * Handles web style changes by reapplying the style. For hosts that start with "manatoki" and end
 * with ".net", it also starts WebViewActivity$419.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

class WebViewActivity$130
  implements WebNestView.WebStyleListener
{
  public final WebViewActivity activity;

  public WebViewActivity$130(WebViewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onStyleChanged()
  {
    this.activity.applyWebStyle(true);
    String str = this.activity.pageHost;
    // The host check is done on the stored pageHost, so an empty host skips the extra thread.
    if ((TextUtils.isEmpty(str)) || (!str.startsWith("manatoki")) || (!str.endsWith(".net"))) {
      return;
    }
    new WebViewActivity$419(this.activity).start();
  }
}
