/*
 * Injects the speed script into the page when a video plays, the speed option is on, the rate is
 * not 1.0 and a webView exists.
 */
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
    // Float.compare is an exact test, so a rate of 1.0 skips injection and 1.25 runs it.
    if ((!this.activity.mVideoPlaying) || (!PrefZtwo.youSpeedOn) || (Float.compare(PrefZtwo.youSpeedRate, 1.0F) == 0) || (this.activity.webView == null)) {
      return;
    }
    MainUtil.runJavascript(this.activity.webView, MainUtil.getSpeedScript(true), false);
  }
}
