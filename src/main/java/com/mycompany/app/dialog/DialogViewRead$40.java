/*
 * Popup-menu dismiss listener that dismisses the owner's popupMenu and sets it to null, so a stale
 * menu is never shown again.
 */
package com.mycompany.app.dialog;

import android.widget.PopupMenu;

class DialogViewRead$40 implements PopupMenu.OnDismissListener {
   public final DialogViewRead owner;

   @Override
   public final void onDismiss(PopupMenu menu) {
      if (this.owner.popupMenu != null) {
         this.owner.popupMenu.dismiss();
         this.owner.popupMenu = null;
      }

   }

   public DialogViewRead$40(DialogViewRead read) {
      this.owner = read;
   }
}
