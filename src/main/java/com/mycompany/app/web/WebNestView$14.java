/*
 * Runnable that hands the pending mTtsJs script to evaluateJavascript, clearing the field first so
 * each script is used once.
 */
package com.mycompany.app.web;

class WebNestView$14 implements Runnable {
  public final WebNestView view;

  public WebNestView$14(WebNestView view) {
    this.view = view;
  }

  @Override
  public final void run() {
    if (this.view.mTts == null)
      return; 
    String str = this.view.mTtsJs;
    this.view.mTtsJs = null;
    this.view.evaluateJavascript(str, new WebNestView$14$1(this));
  }
}
