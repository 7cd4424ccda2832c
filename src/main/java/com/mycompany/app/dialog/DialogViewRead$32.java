/*
 * Reacts to a translation change. It cancels and clears any pending transText. Then, while the
 * WebView exists, it marks translation done and either saves the page through a DialogViewRead$44
 * thread, showing the cover first, when saveAfterTrans was set, or starts speaking again.
 */
package com.mycompany.app.dialog;

class DialogViewRead$32 implements DialogSetDesk.SetDeskListener {
   public final DialogViewRead owner;

   @Override
   public final void onChanged(boolean result) {
      if (this.owner.transText != null) {
         this.owner.transText.cancel();
         this.owner.transText = null;
      }

      if (this.owner.mWebView != null) {
         this.owner.transDone = true;
         // saveAfterTrans is cleared before the save begins, so each request saves only once.
         if (this.owner.saveAfterTrans) {
            this.owner.saveAfterTrans = false;
            if (this.owner.coverView != null) {
               this.owner.coverView.show(true);
            }

            (new DialogViewRead$44(this.owner)).start();
         } else {
            this.owner.speakText(true);
         }

         if (this.owner.loadButton != null) {
            this.owner.loadButton.setLoadColor(0, false);
            this.owner.loadButton = null;
         }

      }
   }

   public DialogViewRead$32(DialogViewRead read) {
      this.owner = read;
   }
}
