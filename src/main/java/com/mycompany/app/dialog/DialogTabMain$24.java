/*
 * Shows editMenu from a posted callback, and skips it if the menu was cleared before the post ran.
 */
package com.mycompany.app.dialog;

import android.widget.PopupMenu;

class DialogTabMain$24 implements Runnable {
   public final DialogTabMain main;

   public DialogTabMain$24(DialogTabMain main) {
      this.main = main;
   }

   @Override
   public final void run() {
      PopupMenu popup = this.main.editMenu;
      if (popup != null) {
         popup.show();
      }
   }
}
