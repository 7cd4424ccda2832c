/*
 * Delayed runnable that opens the speak control only if ttsControlDialog is still null, because
 * the control may have been opened during the delay.
 */
package com.mycompany.app.dialog;

class DialogViewRead$29$1 implements Runnable {
   public final DialogViewRead$29 owner;

   @Override
   public final void run() {
      if (this.owner.owner.ttsControlDialog == null) {
         this.owner.owner.showSpeakControl();
      }
   }

   public DialogViewRead$29$1(DialogViewRead$29 listener) {
      this.owner = listener;
   }
}
