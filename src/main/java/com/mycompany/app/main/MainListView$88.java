/*
 * Reacts to the book-delete dialog for the list view: calls setSelectMode with -1 when deletion
 * starts, and when deletion ends either notifies the listener or resets the search state.
 */
package com.mycompany.app.main;

import com.mycompany.app.dialog.DialogDeleteBook;

class MainListView$88 implements DialogDeleteBook.DeleteBookListener {
   public final MainListView listView;

   public MainListView$88(MainListView view) {
      this.listView = view;
   }

   @Override
   public final void onDeleteEnd() {
      MainListView view = this.listView;
      // List type 39 only forwards the change to the listener, which may be null. Any other type
      // marks the delete as handled, leaves find mode if it is active, and clears the search.
      if (view.listType == 39) {
         MainListListener listener = view.listener;
         if (listener != null) {
            listener.onListChanged();
         }

      } else {
         view.deleteHandled = true;
         if (view.inFindMode) {
            view.exitFindMode(true, false);
         }

         view.clearSearch();
      }
   }

   @Override
   public final void onDeleteStart() {
      this.listView.setSelectMode(-1, false, false, true);
   }
}
