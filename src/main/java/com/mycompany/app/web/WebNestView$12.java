/*
 * Runnable that asks a live page whether document.head exists and passes "1" or "0" to
 * WebNestView$12$1; a dead view resets mStyleCount and mStyleRunning instead.
 */
package com.mycompany.app.web;

class WebNestView$12 implements Runnable {
  public final WebNestView view;

  public WebNestView$12(WebNestView view) {
    this.view = view;
  }

  @Override
  public final void run() {
    if (!this.view.mAlive) {
      this.view.mStyleCount = 0;
      this.view.mStyleRunning = false;
      return;
    } 
    this.view.evaluateJavascript("(function(){if(document.head)return 1;return 0;})();", new WebNestView$12$1(this));
  }
}
