/*
 * Opens the delete dialog for every child after the first total entries, or for all of them when
 * total is 0.
 */
package com.mycompany.app.main;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class MainListSelectAllClickListener implements View.OnClickListener {
    public final MainListView listView;
    public MainListSelectAllClickListener(MainListView mainListView) {
        this.listView = mainListView;
    }
    @Override
    public final void onClick(View view) {
        if (listView.listAdapter == null) {
            return;
        }
        List<MainItem.ChildItem> selectList = null;
        if (listView.listAdapter.getItemCount() > 0) {
            // With 10 children and total 3, the sublist of indices 3 to 9 is passed. It is a view
            // backed by childList, not a copy. With no items, the list stays null.
            if (listView.listAdapter.total > 0) {
                selectList = listView.listAdapter.childList.subList(listView.listAdapter.total,
                        listView.listAdapter.childList.size());
            } else {
                selectList = new ArrayList<>(listView.listAdapter.childList);
            }
        }
        MainListView.showDeleteDialog(listView, selectList, null, true);
    }
}
