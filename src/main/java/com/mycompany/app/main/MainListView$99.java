/*
 * Receives the bookmark edit dialog's result and seeks the list to the edited id.
 */
package com.mycompany.app.main;

import android.graphics.Bitmap;

import com.mycompany.app.dialog.DialogWebBookEdit;

class MainListView$99 implements DialogWebBookEdit.BookEditListener {
   public final MainListView listView;

   public MainListView$99(MainListView view) {
      this.listView = view;
   }

   @Override
   public final void onEdited(long id, String title, String url) {
      boolean hasId;
      // Only a positive id sets hasSearchText; zero or a negative id clears it, and seekList runs
      // with that id either way.
      if (id > 0L) {
         hasId = true;
      } else {
         hasId = false;
      }

      this.listView.hasSearchText = hasId;
      this.listView.seekList(id, false);
   }

   @Override
   public final Bitmap getIcon() {
      // The edit dialog is given no icon.
      return null;
   }
}
