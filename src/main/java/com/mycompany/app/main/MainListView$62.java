/*
 * Lets the adapter ask which group is sticky by returning the list view's stickyGroup field, which
 * holds -1 when no group is sticky.
 */
package com.mycompany.app.main;

class MainListView$62 implements MainListAdapter.ListHeadListener {
    public final MainListView listView;

    public MainListView$62(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final int getStickyGroup() {
        return this.listView.stickyGroup;
    }
}
