/*
 * Receives a script result. Only the text "1" continues, and then only while a video plays, the
 * speed option is on and a webView exists. In that case it posts WebViewActivity$132 to the root
 * view.
 */
package com.mycompany.app.web;

import android.view.View;
import android.webkit.ValueCallback;

import com.mycompany.app.pref.PrefZtwo;

class WebViewActivity$131
  implements ValueCallback
{
  public final WebViewActivity activity;

  public WebViewActivity$131(WebViewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onReceiveValue(Object paramObject)
  {
    if (!"1".equals((String)paramObject)) {
      return;
    }
    WebViewActivity localWebViewActivity = this.activity;
    if ((!localWebViewActivity.mVideoPlaying) || (!PrefZtwo.youSpeedOn) || (localWebViewActivity.webView == null)) {
      return;
    }
    View localView = localWebViewActivity.rootView;
    if (localView == null) {
      return;
    }
    // Posting to the root view moves the speed query onto the UI thread.
    localView.post(new WebViewActivity$132(localWebViewActivity));
  }
}
