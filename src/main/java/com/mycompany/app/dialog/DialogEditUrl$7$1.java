/*
 * Runs the posted save for the apply button, then clears isApplying to allow another submit.
 */
package com.mycompany.app.dialog;

class DialogEditUrl$7$1 implements Runnable {
  public final DialogEditUrl$7 owner;

  public DialogEditUrl$7$1(DialogEditUrl$7 owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    DialogEditUrl.applyEdit(this.owner.dialog, this.owner.item);
    this.owner.dialog.isApplying = false;
  }
}
