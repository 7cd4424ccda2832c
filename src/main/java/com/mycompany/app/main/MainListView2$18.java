/*
 * Move button handler that does nothing without an adapter or while the bar's show or hide
 * animation runs; otherwise it opens the move dialog for the adapter's checked items.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView2$18 implements View.OnClickListener {
    public final MainListView2 listView;

    public MainListView2$18(MainListView2 mainListView2) {
        this.listView = mainListView2;
    }

    @Override
    public final void onClick(View view) {
        MainListAdapter2 mainListAdapter2 = this.listView.adapter;
        if (mainListAdapter2 == null) {
            return;
        }
        if (this.listView.hideAnim == null && this.listView.showAnim == null) {
            MainListView2.showMoveDialog(this.listView, mainListAdapter2.getCheckedItems());
        }
    }
}
