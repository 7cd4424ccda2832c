/*
 * Background thread that takes the pending URL and extra value, clears both fields, and runs the
 * WebClean URL-list entries as one script built by WebClean.appendList.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

import java.util.List;

class WebNestView$15 extends Thread {
  public final WebNestView view;

  public WebNestView$15(WebNestView view) {
    this.view = view;
  }

  @Override
  public final void run() {
    String str1 = this.view.mListUrl;
    String str2 = this.view.mListExtra;
    this.view.mListUrl = null;
    this.view.mListExtra = null;
    List<String> list = WebClean.getInstance().getUrlList(str1, str2);
    if (list != null && !list.isEmpty()) {
      StringBuilder stringBuilder = null;
      // An exception while appending stops the loop, but whatever was built before it still runs.
      try {
        for (String str : list)
          stringBuilder = WebClean.appendList(stringBuilder, str); 
      } catch (Exception exception) {
        exception.printStackTrace();
      } 
      if (stringBuilder != null)
        MainUtil.runJavascript(this.view, stringBuilder.toString(), true); 
    } 
  }
}
