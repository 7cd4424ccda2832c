/*
 * Reloads the page on the main thread through refreshWeb, passing no URL and the current dark-mode
 * setting, after secret mode has been switched off.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainApp;

class WebViewActivity$EventReceiver$7$1 implements Runnable {
    public final WebViewActivity$EventReceiver$7 outer;

    public WebViewActivity$EventReceiver$7$1(WebViewActivity$EventReceiver$7 o) {
      this.outer = o;
    }

    @Override
    public final void run() {
      boolean isDarkMode = MainApp.isDark;
      int i = WebViewActivity.instanceId;
      this.outer.receiver.activity.refreshWeb((String)null, false, isDarkMode);
    }
  }
