/*
 * Runnable that carries a position and an enabled flag and, when run, passes both to the view's
 * animation listener through onAnimEnd; nothing happens if no listener is set.
 */
package com.mycompany.app.web;

class WebNestView$10 implements Runnable {
  public final WebNestView view;
  public final int position;
  public final boolean enabled;

  public WebNestView$10(WebNestView view, int position, boolean enabled) {
    this.view = view;
    this.position = position;
    this.enabled = enabled;
  }

  @Override
  public final void run() {
    if (this.view.mAnimListener == null)
      return; 
    this.view.mAnimListener.onAnimEnd(this.position, this.enabled);
  }
}
