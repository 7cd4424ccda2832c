/*
 * Runs when a page finishes loading. It ends the loading state and decides whether the download
 * info stored on the nest view still applies to the new URL. It updates the video-download flag
 * and the download button to match. It then starts WebViewActivity$110 unless mSkipUpdate is set,
 * and refreshes the bar icons.
 */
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
    if (localWebViewActivity.webView == null) {
      return;
    }
    localWebViewActivity.finishLoading();
    localWebViewActivity.updateBarState(true);
    WebNestView localWebNestView = localWebViewActivity.webView;
    if (localWebNestView != null)
    {
      // With a video frame open and mVideoState equal to 4, only the video download flag is set,
      // based on whether the current URL allows downloads.
      if ((localWebViewActivity.videoFrame != null) && (localWebViewActivity.mVideoState == 4))
      {
        boolean bool = localWebViewActivity.videoDownFlag = !MainUtil.isNoDownUrl(localWebViewActivity.currentUrl);
        localWebViewActivity.videoFrame.setVideoDown(bool);
      }
      else
      {
        String str1 = localWebNestView.getDownUrl();
        String str2 = localWebViewActivity.webView.getUrl();
        boolean bool1;
        if (MainUtil.isEqualText(str1, str2))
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
        // Sites on the keep-download list keep their download info even when the URL changed.
        if ((bool1) && (MainUtil.isKeepDownSite(localWebViewActivity.currentUrl, localWebViewActivity.pageHost))) {
          bool1 = false;
        }
        if (bool1)
        {
          WebNestView localWebNestView1 = localWebViewActivity.webView;
          // Clears every stored download field together, so no partial download info is left
          // behind.
          localWebNestView1.mDownUrl = null;
          localWebNestView1.mDownVideo = null;
          localWebNestView1.mDownReferer = null;
          localWebNestView1.mDownAgent = null;
          localWebNestView1.mDownMime = null;
          localWebNestView1.mDownTitle = null;
          localWebNestView1.mDownCookie = null;
          localWebViewActivity.videoDownFlag = false;
          WebVideoFrame localWebVideoFrame = localWebViewActivity.videoFrame;
          if (localWebVideoFrame != null) {
            localWebVideoFrame.setVideoDown(false);
          }
        }
        else if (!TextUtils.isEmpty(localWebViewActivity.webView.getDownVideo()))
        {
          localWebViewActivity.videoDownFlag = true;
          WebVideoFrame localWebVideoFrame = localWebViewActivity.videoFrame;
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
      // mSkipUpdate suppresses exactly one run of WebViewActivity$110 and then resets.
      if (localWebViewActivity.mSkipUpdate) {
        localWebViewActivity.mSkipUpdate = false;
      } else {
        new WebViewActivity$110(localWebViewActivity).start();
      }
    }
    localWebViewActivity.updateTopIcons(true);
    localWebViewActivity.updateBotIcons(true);
    if (!PrefZtwo.mExtraOff) {
      localWebViewActivity.updateBotIcons(true);
    }
    localWebViewActivity.updateStateIcons(true);
    if (localWebViewActivity.quickMode) {
      localWebViewActivity.updateQuickView();
    }
  }
}
