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
    localWebViewActivity.mPendingCrashUrl = null;
    if (localWebViewActivity.mWebView == null) {
      return;
    }
    localWebViewActivity.updateUrlState(localWebViewActivity.mPageUrl, false, true);
    localWebViewActivity.mWebView.setPageInfo(localWebViewActivity.mPageUrl, localWebViewActivity.mPageTitle);
    WebTabBarAdapter localWebTabBarAdapter = localWebViewActivity.mTabAdapter;
    if (localWebTabBarAdapter != null)
    {
      List localList = localWebViewActivity.mTabList;
      if (localList != null)
      {
        localWebTabBarAdapter.setTabList(localList, localWebViewActivity.mTabIndex, localWebViewActivity.mIsQuick, i, j, true);
        localWebViewActivity.updateTabPosition(i, j);
      }
    }
    localWebViewActivity.mTabChanging = false;
    if (TextUtils.isEmpty(str)) {
      return;
    }
    localWebViewActivity.mCrashUrl = str;
    View localView = localWebViewActivity.mMainView;
    if (localView != null) {
      localView.post(new WebViewActivity$119(localWebViewActivity));
    }
  }
}
