/*
 * Forwards the set-filter dialog's dismiss event to the list view, which releases the dialog
 * through dismissSetFilter.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

class MainListView$93 implements DialogInterface.OnDismissListener {
   public final MainListView listView;

   public MainListView$93(MainListView view) {
      this.listView = view;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      this.listView.dismissSetFilter();
   }
}
