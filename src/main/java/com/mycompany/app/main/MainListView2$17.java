/*
 * Delete button handler for the bottom edit bar. While neither the show nor the hide animation is
 * running, it passes the adapter's checked items to deleteMemo for listType 34, and otherwise to
 * showListDialog with 2 as its first argument.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView2$17 implements View.OnClickListener {
    public final MainListView2 listView;

    public MainListView2$17(MainListView2 mainListView2) {
        this.listView = mainListView2;
    }

    @Override
    public final void onClick(View view) {
        MainListAdapter2 mainListAdapter2 = this.listView.adapter;
        if (mainListAdapter2 == null) {
            return;
        }
        if (this.listView.hideAnim == null && this.listView.showAnim == null) {
            if (this.listView.listType == 34) {
                MainListView2.deleteMemo(this.listView, mainListAdapter2.getCheckedItems());
            } else {
                MainListView2.showListDialog(2, this.listView, null, mainListAdapter2.getCheckedItems());
            }
        }
    }
}
