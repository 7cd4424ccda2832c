/*
 * Handles the page menu. Item 0 opens a print dialog that asks for a name. Any other item saves
 * the page source, starting translation instead when translated mode is on but translation is not
 * done.
 */
package com.mycompany.app.dialog;

import android.view.MenuItem;
import android.widget.PopupMenu;

class DialogViewRead$36 implements PopupMenu.OnMenuItemClickListener {
   public final DialogViewRead owner;

   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      int itemId = item.getItemId();
      if (itemId == 0) {
         // No print dialog opens without an activity or while another dialog is showing, but the
         // click is still consumed.
         if (this.owner.activity == null) {
            return true;
         }

         if (this.owner.isDialogShowing()) {
            return true;
         }

         // Any earlier print dialog is dismissed first, so printDialog holds at most one.
         this.owner.dismissPrintDialog();
         this.owner.printDialog = new DialogPrintPage(this.owner.activity, this.owner.mTitle, null, new DialogViewRead$42(this.owner));
         this.owner.printDialog.setOnDismissListener(new DialogViewRead$43(this.owner));
      } else {
         if (this.owner.isTranslated) {
            if (!this.owner.transDone) {
               this.owner.runTranslate(true);
               return true;
            }
         }

         // The cover is shown before the DialogViewRead$44 thread starts, and DialogViewRead$44$1
         // hides it again.
         if (this.owner.coverView != null) {
            this.owner.coverView.show(true);
         }

         (new DialogViewRead$44(this.owner)).start();
      }

      return true;
   }

   public DialogViewRead$36(DialogViewRead read) {
      this.owner = read;
   }
}
