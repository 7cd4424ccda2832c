/*
 * Runnable that runs MainUtil.getMainJs in the view, and does nothing once the view is no longer
 * alive.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebNestView$13 implements Runnable {
  public final WebNestView view;

  public WebNestView$13(WebNestView view) {
    this.view = view;
  }

  @Override
  public final void run() {
    if (!this.view.mAlive)
      return; 
    MainUtil.runJavascript(this.view, MainUtil.getMainJs(), true);
  }
}
