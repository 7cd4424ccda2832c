package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZtwo;

class WebViewActivity$129
  implements Runnable
{
  public final WebViewActivity activity;

  public WebViewActivity$129(WebViewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    WebViewActivity localWebViewActivity = this.activity;
    if (localWebViewActivity.mWebView == null) {
      return;
    }
    localWebViewActivity.finishLoading();
    localWebViewActivity.updateBarState(true);
    WebNestView localWebNestView = localWebViewActivity.mWebView;
    if (localWebNestView != null)
    {
      if ((localWebViewActivity.mVideoFrame != null) && (localWebViewActivity.mVideoState == 4))
      {
        boolean bool = localWebViewActivity.mVideoDown = !MainUtil.isNoDownUrl(localWebViewActivity.mPageUrl);
        localWebViewActivity.mVideoFrame.setVideoDown(bool);
      }
      else
      {
        String str1 = localWebNestView.getDownUrl();
        String str2 = localWebViewActivity.mWebView.getUrl();
        boolean bool1;
        if (MainUtil.isSameUrl(str1, str2))
        {
          bool1 = false;
        }
        else if (str1 != null)
        {
          int i = str1.length();
          if ((i != 0) && (str2 != null))
          {
            int j = str2.length();
            // a url that only appends a fragment to the download url keeps the download info
            if ((j != 0) && (i < j) && (str2.startsWith("#", i))) {
              bool1 = !str2.startsWith(str1);
            } else {
              bool1 = true;
            }
          }
          else
          {
            bool1 = true;
          }
        }
        else
        {
          bool1 = true;
        }
        if ((bool1) && (MainUtil.isKeepDownSite(localWebViewActivity.mPageUrl, localWebViewActivity.mPageHost))) {
          bool1 = false;
        }
        if (bool1)
        {
          WebNestView localWebNestView1 = localWebViewActivity.mWebView;
          localWebNestView1.mDownUrl = null;
          localWebNestView1.mDownVideo = null;
          localWebNestView1.mDownReferer = null;
          localWebNestView1.mDownAgent = null;
          localWebNestView1.mDownMime = null;
          localWebNestView1.mDownTitle = null;
          localWebNestView1.mDownCookie = null;
          localWebViewActivity.mVideoDown = false;
          WebVideoFrame localWebVideoFrame = localWebViewActivity.mVideoFrame;
          if (localWebVideoFrame != null) {
            localWebVideoFrame.setVideoDown(false);
          }
        }
        else if (!TextUtils.isEmpty(localWebViewActivity.mWebView.getDownVideo()))
        {
          localWebViewActivity.mVideoDown = true;
          WebVideoFrame localWebVideoFrame = localWebViewActivity.mVideoFrame;
          if (localWebVideoFrame != null) {
            localWebVideoFrame.setVideoDown(true);
          }
        }
        if (bool1) {
          localWebViewActivity.updateDownButton(false);
        } else {
          localWebViewActivity.updateDownButton(true);
        }
      }
      if (localWebViewActivity.mSkipUpdate) {
        localWebViewActivity.mSkipUpdate = false;
      } else {
        new WebViewActivity$110(localWebViewActivity).start();
      }
    }
    localWebViewActivity.updateTopIcons(true);
    localWebViewActivity.updateBotIcons(true);
    if (!PrefZtwo.mExtraOff) {
      localWebViewActivity.updateExtraIcons(true);
    }
    localWebViewActivity.updateStateIcons(true);
    if (localWebViewActivity.mIsQuick) {
      localWebViewActivity.updateQuickView();
    }
  }
}
