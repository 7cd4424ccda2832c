/*
 * Delayed re-run of site script: it exits unless the view is alive and the current URL's host ends
 * with one of the two listed hosts, then runs the MainUtil.appendSiteJs output.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

class WebNestView$12$1$1 implements Runnable {
  public final WebNestView$12$1 callback;

  public WebNestView$12$1$1(WebNestView$12$1 callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    // The URL is read when this task runs, not when it was posted, so a page that left those hosts
    // during the delay gets no script.
    WebNestView webNestView = this.callback.task.view;
    if (!webNestView.mAlive)
      return; 
    String str1 = webNestView.getUrl();
    String str = MainUtil.getHostName(str1, true);
    if (TextUtils.isEmpty(str))
      return; 
    if (!str.endsWith("facebook.com") && !str.endsWith("namu.wiki"))
      return; 
    webNestView = this.callback.task.view;
    if (webNestView == null)
      return; 
    str = MainUtil.appendSiteJs(null, webNestView, str1).toString();
    if (TextUtils.isEmpty(str))
      return; 
    MainUtil.runJavascript(webNestView, str, true);
  }
}
