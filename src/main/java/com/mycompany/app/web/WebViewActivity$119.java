package com.mycompany.app.web;

import android.text.TextUtils;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.google.android.material.appbar.AppBarLayout;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$119
  implements Runnable
{
  public final WebViewActivity activity;

  public WebViewActivity$119(WebViewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    WebViewActivity localWebViewActivity = this.activity;
    String str = localWebViewActivity.mCrashUrl;
    localWebViewActivity.mCrashUrl = null;
    if ((TextUtils.isEmpty(str)) || (localWebViewActivity.mWebView == null)) {
      return;
    }
    AppBarLayout localAppBarLayout = localWebViewActivity.mAppBar;
    if (localAppBarLayout != null) {
      localAppBarLayout.setExpanded(true);
    }
    WebNestView localWebNestView = localWebViewActivity.mWebView;
    localWebNestView.prepareCrash();
    localWebNestView.mIsCrashed = true;
    WebCrashView localWebCrashView = localWebNestView.mCrashView;
    if (localWebCrashView != null)
    {
      localWebCrashView.setCrashUrl(str);
      localWebNestView.mCrashView.updateView();
      localWebNestView.mCrashView.setVisibility(0);
    }
    else
    {
      // the crash view is inflated lazily; the url is picked up once inflation finishes
      localWebNestView.mCrashUrl = str;
      new AsyncLayoutInflater(localWebNestView.getContext()).inflate(R.layout.web_crash_view, localWebNestView, new WebNestView$6(localWebNestView));
    }
    localWebViewActivity.onCrashShown();
  }
}
