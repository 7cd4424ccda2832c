/*
 * Applies the text zoom in two passes. The first pass sets the zoom one step off and starts
 * WebViewActivity$128 to load page settings. A later pass restores the stored value, or finishes
 * the zoom at once if nothing was changed. Each pass that changes the zoom posts finishTextZoom to
 * the root view, so it runs after the change.
 */
package com.mycompany.app.web;

import android.view.View;
import android.webkit.WebView;

import com.mycompany.app.pref.PrefZone;

class WebViewActivity$127
  implements Runnable
{
  public final WebViewActivity activity;

  public WebViewActivity$127(WebViewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    WebViewActivity localWebViewActivity = this.activity;
    WebView localWebView = localWebViewActivity.webView;
    if (localWebView == null) {
      return;
    }
    if (localWebViewActivity.mFirstZoom)
    {
      localWebViewActivity.mFirstZoom = false;
      // set the zoom one step off first; the next pass restores the real value
      if (PrefZone.mTextZoom != 100)
      {
        localWebViewActivity.mZoomTweaked = true;
        localWebView.getSettings().setTextZoom(PrefZone.mTextZoom - 1);
      }
      WebTabBarAdapter localWebTabBarAdapter = localWebViewActivity.tabBarAdapter;
      if (localWebTabBarAdapter != null) {
        // Refreshes only the tab bar item at the current tab index.
        localWebTabBarAdapter.updateItem(localWebTabBarAdapter.findPosition(localWebViewActivity.tabIndex));
      }
      new WebViewActivity$128(localWebViewActivity).start();
    }
    else
    {
      // If the first pass did not change the zoom, finishTextZoom runs right away and nothing is
      // posted.
      if (!localWebViewActivity.mZoomTweaked)
      {
        WebViewActivity.finishTextZoom(localWebViewActivity);
        return;
      }
      localWebViewActivity.mZoomTweaked = false;
      localWebView.getSettings().setTextZoom(PrefZone.mTextZoom);
    }
    View localView = localWebViewActivity.rootView;
    if (localView == null) {
      return;
    }
    localView.post(new WebViewActivity$127$1(this));
  }
}
