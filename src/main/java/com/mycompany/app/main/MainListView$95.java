/*
 * Runs when the settings dialog is applied, using the item id captured at construction to choose
 * what the list does next.
 */
package com.mycompany.app.main;

import com.mycompany.app.dialog.DialogSetFull;

class MainListView$95 implements DialogSetFull.DialogApplyListener {
   public final long id;
   public final MainListView listView;

   public MainListView$95(MainListView view, long id) {
      this.listView = view;
      this.id = id;
   }

   @Override
   public final void onApply() {
      MainListView view = this.listView;
      long itemId = this.id;
      // A negative id, e.g. -1, clears the search; zero or above seeks the list to that item.
      if (itemId < 0L) {
         view.clearSearch();
      } else {
         view.seekList(itemId, false);
      }
   }
}
