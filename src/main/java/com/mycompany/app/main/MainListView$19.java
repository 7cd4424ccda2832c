/*
 * Handles a tap on a child row by turning its group and child positions into one flat index into
 * the adapter's rows. In select mode that index's check is flipped, and the count text and menu
 * state are refreshed. Otherwise list 28 opens its own dialog, and any other list hands the index
 * and item to the owner's listener. Returning true consumes the tap.
 */
package com.mycompany.app.main;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * A tap on a row: in select mode it flips the row's check, otherwise the owner opens the item.
 */
class MainListView$19 implements ExpandableListView.OnChildClickListener {
    public final MainListView listView;

    public MainListView$19(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        MainListView listView = this.listView;
        MainListAdapter adapter = listView.listAdapter;
        // No tap is handled while the adapter is missing or the owner reports itself busy; false
        // lets the list treat the tap itself.
        if (adapter == null || listView.isBusy()) {
            return false;
        }
        MainItem.GroupItem group = adapter.getGroup(groupPosition);
        if (group == null) {
            return false;
        }
        // group.startIndex is where the group's children begin in the flat row list, so a group
        // starting at 5 with childPosition 2 gives index 7.
        int index = group.startIndex + childPosition;
        MainItem.ChildItem item = adapter.getChildItem(index);
        if (item == null) {
            return false;
        }
        if (adapter.selectMode) {
            boolean[] checks = adapter.childChecks;
            // The bound check keeps a missing or short check array from throwing; the count text
            // and menu are refreshed either way.
            if (checks != null && index < checks.length) {
                adapter.setChildChecked(index, !checks[index]);
            }
            listView.updateCountText();
            listView.refreshMenuState();
            return true;
        }
        // A site's permissions (list 28) are set in the list's own dialog
        if (listView.listType == 28) {
            listView.showPmsDialog(item);
            return true;
        }
        if (listView.listener != null) {
            listView.listener.onItemClick(index, item, false);
        }
        return true;
    }
}
