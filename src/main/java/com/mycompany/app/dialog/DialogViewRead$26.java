/*
 * Runs a background thread that parses the loaded content into parseResult. When the
 * auto-translate preference is on, it then calls checkAutoTrans(false), so that check always sees
 * the finished parse.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.pref.PrefRead;

class DialogViewRead$26 extends Thread {
   public final DialogViewRead owner;

   @Override
   public final void run() {
      if (this.owner.mWebView != null) {
         this.owner.parseResult = DialogViewRead.parseContent(this.owner);
         if (PrefRead.mAutoTrans) {
            this.owner.checkAutoTrans(false);
         }

      }
   }

   public DialogViewRead$26(DialogViewRead read) {
      this.owner = read;
   }
}
