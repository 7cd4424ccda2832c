/*
 * When the list-type popup is dismissed, dismisses secretMenu and clears the field, so the next
 * id-0 request in DialogTabMain$16 builds it again.
 */
package com.mycompany.app.dialog;

import android.widget.PopupMenu;

class DialogTabMain$20 implements PopupMenu.OnDismissListener {
   public final DialogTabMain main;

   public DialogTabMain$20(DialogTabMain main) {
      this.main = main;
   }

   @Override
   public final void onDismiss(PopupMenu menu) {
      int[] values = DialogTabMain.DEFAULT_TAB_VALUES;
      PopupMenu popup = this.main.secretMenu;
      if (popup != null) {
         popup.dismiss();
         this.main.secretMenu = null;
      }
   }
}
