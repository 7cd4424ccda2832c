/*
 * When the group popup is dismissed, dismisses editMenu if it is still set and clears the field.
 */
package com.mycompany.app.dialog;

import android.widget.PopupMenu;

class DialogTabMain$23 implements PopupMenu.OnDismissListener {
   public final DialogTabMain main;

   public DialogTabMain$23(DialogTabMain main) {
      this.main = main;
   }

   @Override
   public final void onDismiss(PopupMenu menu) {
      int[] values = DialogTabMain.DEFAULT_TAB_VALUES;
      PopupMenu popup = this.main.editMenu;
      if (popup != null) {
         popup.dismiss();
         this.main.editMenu = null;
      }
   }
}
