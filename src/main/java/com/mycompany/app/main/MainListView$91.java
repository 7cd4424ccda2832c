/*
 * Forwards the URL edit dialog's dismiss event to the list view, which releases the dialog through
 * dismissUrlDialog.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

class MainListView$91 implements DialogInterface.OnDismissListener {
   public final MainListView listView;

   public MainListView$91(MainListView view) {
      this.listView = view;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      this.listView.dismissUrlDialog();
   }
}
