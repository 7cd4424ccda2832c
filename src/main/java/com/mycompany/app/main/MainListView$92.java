/*
 * Takes the list chosen in the set-filter dialog, releases the dialog, and passes the list to
 * showUpdateFilter with no URL, title or id.
 */
package com.mycompany.app.main;

import com.mycompany.app.dialog.DialogSetFilter;

import java.util.ArrayList;

class MainListView$92 implements DialogSetFilter.SetFilterListener {
   public final MainListView listView;

   public MainListView$92(MainListView view) {
      this.listView = view;
   }

   @Override
   public final void onFilterSet(ArrayList list) {
      this.listView.dismissSetFilter();
      // Null and empty lists stop here, after the dialog has already been released.
      if (list != null) {
         if (list.isEmpty()) {
            return;
         }

         MainListView.showUpdateFilter(this.listView, list, (String)null, (String)null, -1L);
      }
   }
}
