/*
 * Callback for the script run by WebNestView$14: it copies and clears the mTts* request fields,
 * then takes one of three paths. An empty URL just ends the run. When the request is not forced
 * and the result already contains the URL, hiding is skipped and only reading may start. Any other
 * case passes the request to the WebNestView$14$1$1 thread.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.mycompany.app.pref.PrefTts;

class WebNestView$14$1 implements ValueCallback<String> {
  public final WebNestView$14 task;

  public WebNestView$14$1(WebNestView$14 task) {
    this.task = task;
  }

  @Override
  public final void onReceiveValue(String paramString) {
    if (this.task.view.mTts == null)
      return; 
    boolean bool1 = this.task.view.mTtsForce;
    String str1 = this.task.view.mTtsUrl;
    String str2 = this.task.view.mTtsExtra;
    String str3 = this.task.view.mTtsHost;
    boolean bool2 = this.task.view.mTtsRead;
    boolean bool3 = this.task.view.mTtsAuto;
    this.task.view.mTtsForce = false;
    this.task.view.mTtsUrl = null;
    this.task.view.mTtsExtra = null;
    this.task.view.mTtsHost = null;
    this.task.view.mTtsRead = false;
    this.task.view.mTtsAuto = false;
    if (TextUtils.isEmpty(str1)) {
      this.task.view.mCleanRunning = false;
    } else if (!bool1 && !TextUtils.isEmpty(paramString) && paramString.contains(str1)) {
      // page already handled, only reading is left
      if (bool2 && PrefTts.mTtsMode)
        WebNestView.startTts(this.task.view, str1, str3, bool3); 
      this.task.view.mCleanRunning = false;
    } else {
      this.task.view.mCleanUrl = str1;
      this.task.view.mCleanExtra = str2;
      this.task.view.mCleanHost = str3;
      this.task.view.mCleanRead = bool2;
      this.task.view.mCleanAuto = bool3;
      new WebNestView$14$1$1(this).start();
    } 
  }
}
