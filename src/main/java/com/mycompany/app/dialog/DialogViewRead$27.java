/*
 * Runnable that calls checkAutoSpeak only if an automatic speak is still pending at the moment it
 * runs.
 */
package com.mycompany.app.dialog;

class DialogViewRead$27 implements Runnable {
   public final DialogViewRead owner;

   @Override
   public final void run() {
      if (this.owner.autoSpeakPending) {
         this.owner.checkAutoSpeak();
      }
   }

   public DialogViewRead$27(DialogViewRead read) {
      this.owner = read;
   }
}
