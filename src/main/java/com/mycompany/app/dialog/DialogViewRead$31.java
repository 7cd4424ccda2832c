/*
 * Runnable that resets the load button's color and drops the reference; exceptions are caught and
 * printed so the reset cannot throw out of the runnable.
 */
package com.mycompany.app.dialog;

class DialogViewRead$31 implements Runnable {
   public final DialogViewRead owner;

   @Override
   public final void run() {
      try {
         if (this.owner.loadButton != null) {
            this.owner.loadButton.setLoadColor(0, false);
            this.owner.loadButton = null;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public DialogViewRead$31(DialogViewRead read) {
      this.owner = read;
   }
}
