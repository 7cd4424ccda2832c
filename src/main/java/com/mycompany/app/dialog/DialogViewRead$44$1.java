/*
 * Runs after a page-source save has been prepared. It takes and clears pageText and hides the
 * cover. Then, if an activity exists and no other dialog is showing, it replaces any save dialog
 * with a DialogSaveSource for a non-empty list, or shows the empty toast.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

import java.util.List;

class DialogViewRead$44$1 implements Runnable {
   public final DialogViewRead$44 owner;

   @Override
   public final void run() {
      // pageText is cleared at once so each collected list is used only once, and the cover is
      // hidden even when no dialog can be shown.
      List sources = this.owner.dialog.pageText;
      this.owner.dialog.pageText = null;
      if (this.owner.dialog.coverView != null) {
         this.owner.dialog.coverView.hide(false);
      }

      if (this.owner.dialog.activity != null) {
         if (!this.owner.dialog.isDialogShowing()) {
            if (this.owner.dialog.saveDialog != null) {
               this.owner.dialog.saveDialog.dismiss();
               this.owner.dialog.saveDialog = null;
            }

            if (sources != null) {
               if (!sources.isEmpty()) {
                  this.owner.dialog.saveDialog = new DialogSaveSource(this.owner.dialog.activity, this.owner.dialog.mTitle, null, sources, new DialogViewRead$45(this.owner.dialog));
                  this.owner.dialog.saveDialog.setOnDismissListener(new DialogViewRead$46(this.owner.dialog));
                  return;
               }
            }

            // Null and empty lists both end here with the empty toast.
            MainUtil.showToast(this.owner.dialog.context, R.string.empty);
         }
      }
   }

   public DialogViewRead$44$1(DialogViewRead$44 task) {
      this.owner = task;
   }
}
