/*
 * Closes the update-filter dialog held by the list view when a dismiss event arrives.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

import com.mycompany.app.dialog.DialogUpdateFilter;

class MainListView$96 implements DialogInterface.OnDismissListener {
   public final MainListView listView;

   public MainListView$96(MainListView view) {
      this.listView = view;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      MainListView view = this.listView;
      DialogUpdateFilter filter = view.updateFilterDialog;
      if (filter != null) {
         filter.dismiss();
         // Clearing the field makes a repeated dismiss event skip this block instead of dismissing
         // the same dialog again.
         view.updateFilterDialog = null;
      }
   }
}
