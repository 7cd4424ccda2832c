/*
 * Long-press listener for a group row; it passes its list view and group index to
 * MainListView.toggleGroup and returns that result as the consumed flag.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView$51 implements View.OnLongClickListener {
    public final int groupIndex;
    public final MainListView listView;

    public MainListView$51(MainListView listView, int groupIndex) {
        this.listView = listView;
        this.groupIndex = groupIndex;
    }

    @Override
    public final boolean onLongClick(View view) {
        return MainListView.toggleGroup(this.listView, this.groupIndex);
    }
}
