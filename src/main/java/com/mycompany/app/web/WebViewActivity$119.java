/*
 * Shows the crash screen for the URL saved in mCrashUrl, and consumes that field so the screen
 * appears once per request. It expands the app bar and marks the nest view as showing a crash. It
 * then either fills in the crash view that already exists or starts an async inflate of a new one.
 * Finally it tells the activity through onCrashShown.
 */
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
    // The field is cleared before any check, so an empty URL or a missing webView drops the
    // request.
    localWebViewActivity.mCrashUrl = null;
    if ((TextUtils.isEmpty(str)) || (localWebViewActivity.webView == null)) {
      return;
    }
    AppBarLayout localAppBarLayout = localWebViewActivity.appBar;
    if (localAppBarLayout != null) {
      localAppBarLayout.setExpanded(true);
    }
    WebNestView localWebNestView = localWebViewActivity.webView;
    // prepareCrash runs before crashShow is set and before the crash view is touched.
    localWebNestView.prepareCrash();
    localWebNestView.crashShow = true;
    WebCrashView localWebCrashView = localWebNestView.crashView;
    if (localWebCrashView != null)
    {
      localWebCrashView.setCrashUrl(str);
      localWebNestView.crashView.applyTheme();
      // 0 is View.VISIBLE.
      localWebNestView.crashView.setVisibility(0);
    }
    else
    {
      // the crash view is inflated lazily; the url is picked up once inflation finishes
      localWebNestView.crashUrl = str;
      new AsyncLayoutInflater(localWebNestView.getContext()).inflate(R.layout.web_crash_view, localWebNestView, new WebNestView$6(localWebNestView));
    }
    // onCrashShown runs on both branches, even while the crash view is still inflating.
    localWebViewActivity.onCrashShown();
  }
}
