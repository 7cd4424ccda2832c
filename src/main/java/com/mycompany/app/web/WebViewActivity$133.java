package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZtwo;

class WebViewActivity$133
  implements Runnable
{
  public final WebViewActivity activity;

  public WebViewActivity$133(WebViewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    if ((!this.activity.mVideoPlaying) || (!PrefZtwo.mSpeedOn) || (Float.compare(PrefZtwo.mSpeedRate, 1.0F) == 0) || (this.activity.mWebView == null)) {
      return;
    }
    MainUtil.runScript(this.activity.mWebView, MainUtil.getSpeedScript(true), false);
  }
}
