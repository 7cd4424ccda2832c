/*
 * Shows secretMenu from the post on baseView, and skips it if the menu was cleared before the post
 * ran.
 */
package com.mycompany.app.dialog;

import android.widget.PopupMenu;

class DialogTabMain$21 implements Runnable {
   public final DialogTabMain main;

   public DialogTabMain$21(DialogTabMain main) {
      this.main = main;
   }

   @Override
   public final void run() {
      PopupMenu popup = this.main.secretMenu;
      if (popup != null) {
         popup.show();
      }
   }
}
