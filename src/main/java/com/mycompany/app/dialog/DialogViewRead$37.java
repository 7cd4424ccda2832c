/*
 * Popup-menu dismiss listener that dismisses and clears the owner's popupMenu, so the next menu
 * starts from a null reference.
 */
package com.mycompany.app.dialog;

import android.widget.PopupMenu;

class DialogViewRead$37 implements PopupMenu.OnDismissListener {
   public final DialogViewRead owner;

   @Override
   public final void onDismiss(PopupMenu menu) {
      if (this.owner.popupMenu != null) {
         this.owner.popupMenu.dismiss();
         this.owner.popupMenu = null;
      }

   }

   public DialogViewRead$37(DialogViewRead read) {
      this.owner = read;
   }
}
