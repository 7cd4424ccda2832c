/*
 * Forwards the delete dialog's dismiss event to the list view, which releases the dialog through
 * dismissDeleteDialog.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

class MainListView$89 implements DialogInterface.OnDismissListener {
   public final MainListView listView;

   public MainListView$89(MainListView view) {
      this.listView = view;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      this.listView.dismissDeleteDialog();
   }
}
