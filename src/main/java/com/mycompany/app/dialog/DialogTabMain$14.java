/*
 * Dismisses the dialog. Grid-inflation failures post this so the dialog closes instead of staying
 * empty.
 */
package com.mycompany.app.dialog;

class DialogTabMain$14 implements Runnable {
   public final DialogTabMain main;

   public DialogTabMain$14(DialogTabMain main) {
      this.main = main;
   }

   @Override
   public final void run() {
      this.main.dismiss();
   }
}
