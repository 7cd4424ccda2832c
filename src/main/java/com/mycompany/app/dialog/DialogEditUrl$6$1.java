/*
 * Runs the posted save for the URL field's editor action, then clears isApplying to allow another
 * submit.
 */
package com.mycompany.app.dialog;

class DialogEditUrl$6$1 implements Runnable {
  public final DialogEditUrl$6 owner;

  public DialogEditUrl$6$1(DialogEditUrl$6 owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    DialogEditUrl.applyEdit(this.owner.dialog, this.owner.item);
    this.owner.dialog.isApplying = false;
  }
}
