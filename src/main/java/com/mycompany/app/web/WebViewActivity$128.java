package com.mycompany.app.web;

import com.mycompany.app.data.book.DataBookGesture;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZone;

/**
 * Runs on a background thread. It decides whether touch gestures are blocked on this page, loads
 * per-page settings, and saves the quick-mode state when it changed.
 */
class WebViewActivity$128
  extends Thread
{
  public final WebViewActivity activity;

  public WebViewActivity$128(WebViewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    WebViewActivity localWebViewActivity = this.activity;
    // Gestures are blocked when the touch-gesture preference is off. Otherwise they are blocked
    // when the gesture book has an entry for the URL or host.
    localWebViewActivity.mGestureBlocked = !PrefZone.useTouchGesture ? true : DataBookGesture.getInstance().hasEntryForPathOrAlt(localWebViewActivity.currentUrl, localWebViewActivity.pageHost);
    WebViewActivity.loadPageSettings(localWebViewActivity, localWebViewActivity.currentUrl);
    boolean bool1 = PrefSecret.mLastQuick;
    boolean bool2 = localWebViewActivity.quickMode;
    // Writes to storage only when the value differs, which avoids a save on every page.
    if (bool1 != bool2)
    {
      PrefSecret.mLastQuick = bool2;
      PrefSet.saveBoolean(9, localWebViewActivity.context, "mLastQuick", bool2);
    }
  }
}
