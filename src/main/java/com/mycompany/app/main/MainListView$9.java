/*
 * Click handler that does nothing while the list view is busy. For list type 23 it collects the
 * checked child items of type 0 and passes them to showUpdateFilter with no URL, title or id. Any
 * other list type simply refreshes the list.
 */
package com.mycompany.app.main;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class MainListView$9 implements View.OnClickListener {
   public final MainListView listView;

   public MainListView$9(MainListView view) {
      this.listView = view;
   }

   @Override
   public final void onClick(View clicked) {
      MainListView view = this.listView;
      if (!view.isBusy()) {
         if (view.listType == 23) {
            MainListAdapter adapter = view.listAdapter;
            if (adapter != null) {
               // Stays null when the adapter has no children, which the check below treats the
               // same as an empty result.
               ArrayList list = null;
               List items = adapter.childList;
               if (items != null && !items.isEmpty()) {
                  list = new ArrayList();
                  List itemList = adapter.childList;
                  Iterator iterator = itemList.iterator();

                  // collect the checked items of type 0
                  while(iterator.hasNext()) {
                     MainItem.ChildItem item = (MainItem.ChildItem)iterator.next();
                     if (item != null && item.type == 0 && item.isChecked) {
                        list.add(item);
                     }
                  }
               }

               // No dialog opens unless at least one item is both checked and of type 0; for
               // example, three checked items of type 1 leave the list empty.
               if (list != null && !list.isEmpty()) {
                  MainListView.showUpdateFilter(this.listView, list, (String)null, (String)null, -1L);
               }
            }
         } else {
            view.refreshList();
         }
      }
   }
}
