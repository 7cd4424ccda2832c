/*
 * Adapter callback that flips the checked state of one group, then refreshes the count text and
 * menu state. It does nothing while the list view is busy.
 */
package com.mycompany.app.main;

class MainListView$61 implements MainListAdapter.ListRectListener {
    public final MainListView listView;

    public MainListView$61(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onCheckChanged(int i) {
        if (this.listView.isBusy()) {
            return;
        }
        MainListAdapter mainListAdapter = this.listView.listAdapter;
        boolean[] checks = mainListAdapter.groupChecks;
        // A null check array or an index outside it skips the toggle, but the count text and menu
        // state still refresh.
        if (checks != null && i >= 0 && i < checks.length) {
            mainListAdapter.setGroupChecked(i, !checks[i]);
        }
        this.listView.updateCountText();
        this.listView.refreshMenuState();
    }
}
