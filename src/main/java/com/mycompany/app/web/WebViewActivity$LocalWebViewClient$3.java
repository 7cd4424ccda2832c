/*
 * Runs once a page has loaded: clears the web view's cache, reports the load to the activity, and
 * on the first load after youStart builds one script from the video preferences. The script can
 * click an unmute button, pause the first video and apply a playback-speed script, all run in a
 * single runJavascript call.
 */
package com.mycompany.app.web;

import android.support.v4.media.Shorthands;
import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZtwo;

class WebViewActivity$LocalWebViewClient$3 implements Runnable {
    public final WebViewActivity.LocalWebViewClient client;

    public WebViewActivity$LocalWebViewClient$3(WebViewActivity.LocalWebViewClient localWebViewClient) {
      this.client = localWebViewClient;
    }

    @Override
    public final void run() {
      StringBuilder stringBuilder = null;
      // false keeps disk cache files and clears only the in-memory cache.
      if (this.client.activity.webView != null)
        this.client.activity.webView.clearCache(false); 
      WebViewActivity.onPageLoaded(this.client.activity);
      this.client.activity.updateLoaded();
      if (this.client.activity.youStart) {
        // Cleared first so the extra script runs only once per youStart.
        this.client.activity.youStart = false;
        if (this.client.activity.webView == null)
          return; 
        if (PrefZtwo.youUnmute)
          stringBuilder = Shorthands.builderOf("var el1=document.querySelector(\"button[class*='ytp-unmute']\");if(el1){el1.click();}"); 
        if (!PrefZtwo.youAutoPlay) {
          if (stringBuilder == null)
            stringBuilder = new StringBuilder(); 
          stringBuilder.append("var el2=document.querySelector(\"video\");if(el2){el2.pause();}");
        } 
        // bool marks a saved rate other than 1.0; for example, 1.5 gives true and 1.0 gives false.
        boolean bool = false;
        if (Float.compare(PrefZtwo.youSpeedRate, 1.0F) != 0)
          bool = true; 
        if (PrefZtwo.youSpeedOn) {
          String str = MainUtil.getSpeedScript(bool);
          if (!TextUtils.isEmpty(str)) {
            if (stringBuilder == null)
              stringBuilder = new StringBuilder(); 
            stringBuilder.append(str);
          } 
        } else if (bool) {
          // Speed control is off, so a changed rate is reset to normal.
          PrefZtwo.youSpeedRate = 1.0F;
          PrefSet.saveYouSpeedRate(this.client.activity.webView.getContext(), PrefZtwo.youSpeedRate);
        } 
        // Nothing is injected when no preference asked for a change.
        if (stringBuilder != null)
          MainUtil.runJavascript(this.client.activity.webView, stringBuilder.toString(), true); 
      } 
    }
  }
