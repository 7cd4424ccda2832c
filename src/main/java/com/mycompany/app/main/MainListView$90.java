/*
 * Handles the URL edit dialog's result. The select mode is reset and the dialog released before
 * either path runs.
 */
package com.mycompany.app.main;

import android.text.TextUtils;

import com.mycompany.app.dialog.DialogEditUrl;

class MainListView$90 implements DialogEditUrl.EditUrlListener {
   public final MainListView listView;

   public MainListView$90(MainListView view) {
      this.listView = view;
   }

   @Override
   public final void onUrlEdited(long id, String url, String title) {
      MainListView view = this.listView;
      view.setSelectMode(-1, false, false, true);
      view.dismissUrlDialog();
      // A non-empty URL clears the search and opens the update filter for that id; a null or empty
      // URL only seeks the list to the id.
      if (!TextUtils.isEmpty(url)) {
         view.clearSearch();
         MainListView.showUpdateFilter(this.listView, null, url, title, id);
      } else {
         view.seekList(id, false);
      }
   }
}
