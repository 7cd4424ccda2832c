/*
 * When the popup is dismissed, dismisses normalMenu if it is still set and clears the field, so
 * the next request builds a fresh menu.
 */
package com.mycompany.app.dialog;

import android.widget.PopupMenu;

class DialogTabMain$17 implements PopupMenu.OnDismissListener {
   public final DialogTabMain main;

   public DialogTabMain$17(DialogTabMain main) {
      this.main = main;
   }

   @Override
   public final void onDismiss(PopupMenu menu) {
      int[] values = DialogTabMain.DEFAULT_TAB_VALUES;
      PopupMenu popup = this.main.normalMenu;
      if (popup != null) {
         popup.dismiss();
         this.main.normalMenu = null;
      }
   }
}
