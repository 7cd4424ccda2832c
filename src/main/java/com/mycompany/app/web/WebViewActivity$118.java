/*
 * Finishes a tab switch on the activity and, if a crash page was waiting, hands it off to be
 * shown. It takes the pending crash URL and the from/to tab positions, then clears the pending
 * URL. It refreshes the page URL, the page info and the tab bar. Only after that does it clear
 * mTabChanging and post WebViewActivity$119.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.view.View;

import java.util.List;

class WebViewActivity$118
  implements Runnable
{
  public final WebViewActivity activity;

  public WebViewActivity$118(WebViewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    WebViewActivity localWebViewActivity = this.activity;
    String str = localWebViewActivity.mPendingCrashUrl;
    int i = localWebViewActivity.mTabFrom;
    int j = localWebViewActivity.mTabTo;
    // The pending value is cleared before the webView null check, so an early return still drops
    // it.
    localWebViewActivity.mPendingCrashUrl = null;
    if (localWebViewActivity.webView == null) {
      return;
    }
    localWebViewActivity.setPageUrl(localWebViewActivity.currentUrl, false, true);
    localWebViewActivity.webView.setPageInfo(localWebViewActivity.currentUrl, localWebViewActivity.pageTitle);
    WebTabBarAdapter localWebTabBarAdapter = localWebViewActivity.tabBarAdapter;
    if (localWebTabBarAdapter != null)
    {
      List localList = localWebViewActivity.tabList;
      if (localList != null)
      {
        // Both the adapter and the tab list must exist before the from/to positions are applied to
        // the tab bar.
        localWebTabBarAdapter.setTabList(localList, localWebViewActivity.tabIndex, localWebViewActivity.quickMode, i, j, true);
        localWebViewActivity.updateTabPosition(i, j);
      }
    }
    // The tab-change flag is cleared only after the tab bar has been updated for positions i and
    // j.
    localWebViewActivity.mTabChanging = false;
    if (TextUtils.isEmpty(str)) {
      return;
    }
    // Stores the URL in mCrashUrl, which the posted WebViewActivity$119 reads and clears.
    localWebViewActivity.mCrashUrl = str;
    View localView = localWebViewActivity.contentView;
    if (localView != null) {
      localView.post(new WebViewActivity$119(localWebViewActivity));
    }
  }
}
