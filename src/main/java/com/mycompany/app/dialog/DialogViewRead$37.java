package com.mycompany.app.dialog;

import android.widget.PopupMenu;

class DialogViewRead$37 implements PopupMenu.OnDismissListener {
   public final DialogViewRead owner;

   @Override
   public final void onDismiss(PopupMenu menu) {
      // Dismisses the page menu and drops its reference once the popup closes.
      if (this.owner.pageMenu != null) {
         this.owner.pageMenu.dismiss();
         this.owner.pageMenu = null;
      }

   }

   public DialogViewRead$37(DialogViewRead read) {
      this.owner = read;
   }
}
