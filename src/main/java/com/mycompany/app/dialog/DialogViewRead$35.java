/*
 * Decides whether an automatic speak can start now. Then it either starts speaking, or first
 * starts the pending translation.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.pref.PrefRead;

class DialogViewRead$35 implements Runnable {
   public final DialogViewRead owner;

   @Override
   public final void run() {
      // Requires a pending request, a loaded page, a ready engine, a main view and a non-empty
      // speakList; otherwise it returns with autoSpeakPending still set, so a later run can retry.
      if (this.owner.autoSpeakPending && this.owner.pageLoaded && !this.owner.ttsLoading && this.owner.mainView != null) {
         if (this.owner.speakList != null && !this.owner.speakList.isEmpty()) {
            // With auto-translate on, it waits for translated mode, and the pending flag stays set
            // in that case as well.
            if (PrefRead.mAutoTrans) {
               if (!this.owner.isTranslated) {
                  return;
               }
            }

            // The flag is cleared before speakState is checked, so a request made while already
            // speaking is used up without restarting.
            this.owner.autoSpeakPending = false;
            if (this.owner.speakState != 0) {
               return;
            }

            this.owner.autoSpeakStopped = false;
            // In translated mode with translation not yet finished, translation is started instead
            // of speaking.
            if (this.owner.isTranslated) {
               if (!this.owner.transDone) {
                  this.owner.runTranslate(false);
                  this.owner.updateSpeakView();
                  return;
               }
            }

            this.owner.speakText(true);
            this.owner.updateSpeakView();
         }
      }
   }

   public DialogViewRead$35(DialogViewRead read) {
      this.owner = read;
   }
}
