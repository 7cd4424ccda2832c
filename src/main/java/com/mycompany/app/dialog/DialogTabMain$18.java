/*
 * Shows normalMenu from a posted callback, and does nothing if the menu was cleared before the
 * post ran.
 */
package com.mycompany.app.dialog;

import android.widget.PopupMenu;

class DialogTabMain$18 implements Runnable {
   public final DialogTabMain main;

   public DialogTabMain$18(DialogTabMain main) {
      this.main = main;
   }

   @Override
   public final void run() {
      PopupMenu popup = this.main.normalMenu;
      if (popup != null) {
         popup.show();
      }
   }
}
