/*
 * Closes the seek-filter dialog held by the list view when a dismiss event arrives.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

import com.mycompany.app.dialog.DialogSeekFilter;

class MainListView$94 implements DialogInterface.OnDismissListener {
   public final MainListView listView;

   public MainListView$94(MainListView view) {
      this.listView = view;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      MainListView view = this.listView;
      DialogSeekFilter filter = view.seekFilterDialog;
      if (filter != null) {
         filter.dismiss();
         // Clearing the field makes a repeated dismiss event skip this block instead of dismissing
         // the same dialog again.
         view.seekFilterDialog = null;
      }
   }
}
