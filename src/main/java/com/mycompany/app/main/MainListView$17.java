/*
 * Runs when a group in the list screen expands. It clears the adapter's groupClicked flag and
 * calls updateGroupHeaderVisibility(false).
 */
package com.mycompany.app.main;

import android.widget.ExpandableListView;

/**
 * An expanded group may now be under the sticky header, so the header is brought up to date.
 */
class MainListView$17 implements ExpandableListView.OnGroupExpandListener {
    public final MainListView listView;

    public MainListView$17(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onGroupExpand(int groupPosition) {
        // Nothing is done once expandView is gone.
        if (this.listView.expandView == null) {
            return;
        }
        if (this.listView.listAdapter != null) {
            this.listView.listAdapter.groupClicked = false;
        }
        this.listView.updateGroupHeaderVisibility(false);
    }
}
