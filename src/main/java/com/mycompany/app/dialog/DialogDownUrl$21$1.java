/*
 * Refreshes the dialog's view by calling updateView(false) on the dialog held by outer.
 */
package com.mycompany.app.dialog;

class DialogDownUrl$21$1 implements Runnable {
  public final DialogDownUrl$21 outer;

  public DialogDownUrl$21$1(DialogDownUrl$21 outer) {
    this.outer = outer;
  }

  @Override
  public final void run() {
    this.outer.dialog.updateView(false);
  }
}
