/*
 * Refreshes the group header and then the list contents. It first updates header visibility and
 * position. Then it does one of three things, chosen by the two flags: it notifies a full data
 * change, updates only targetGroup, or does neither. It returns early when expandView is null.
 */
package com.mycompany.app.main;

class MainListView$63 implements Runnable {
    public final boolean updateAllItems;
    public final boolean updateOneGroup;
    public final int targetGroup;
    public final MainListView listView;

    public MainListView$63(MainListView listView, boolean updateAllItems, boolean updateOneGroup, int targetGroup) {
        this.listView = listView;
        this.updateAllItems = updateAllItems;
        this.updateOneGroup = updateOneGroup;
        this.targetGroup = targetGroup;
    }

    @Override
    public final void run() {
        if (this.listView.expandView == null) {
            return;
        }
        this.listView.updateGroupHeaderVisibility(false);
        this.listView.updateHeaderPosition();
        // updateAllItems takes precedence: if both flags are true, only the full refresh runs and
        // updateGroup is skipped.
        if (this.updateAllItems) {
            MainListAdapter mainListAdapter = this.listView.listAdapter;
            if (mainListAdapter != null) {
                mainListAdapter.notifyDataSetChanged();
            }
        } else if (this.updateOneGroup) {
            MainListAdapter mainListAdapter2 = this.listView.listAdapter;
            if (mainListAdapter2 != null) {
                mainListAdapter2.updateGroup(this.targetGroup);
            }
        }
    }
}
