/*
 * Runnable that shows the owner's popup menu, but only if it has not been cleared by the time it
 * runs.
 */
package com.mycompany.app.dialog;

class DialogViewRead$38 implements Runnable {
   public final DialogViewRead owner;

   @Override
   public final void run() {
      if (this.owner.popupMenu != null) {
         this.owner.popupMenu.show();
      }

   }

   public DialogViewRead$38(DialogViewRead read) {
      this.owner = read;
   }
}
