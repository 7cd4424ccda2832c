/*
 * Runnable that, when run, clears the view's mPending flag.
 */
package com.mycompany.app.web;

class WebNestView$1 implements Runnable {
  public final WebNestView view;

  public WebNestView$1(WebNestView view) {
    this.view = view;
  }

  @Override
  public final void run() {
    this.view.mPending = false;
  }
}
