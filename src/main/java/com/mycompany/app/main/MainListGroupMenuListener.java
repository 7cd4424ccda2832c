/*
 * Handles the popup for a group header at one adapter position. Both delete ids act on every child
 * of that group as returned by the adapter. Id 8 picks its dialog by row layout, id 9 always uses
 * showDeleteDialog with false, and other ids return false.
 */
package com.mycompany.app.main;

import android.view.MenuItem;
import android.widget.PopupMenu;

class MainListGroupMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final MainListView listView;
    public final int position;
    public final MainItem.GroupItem group;
    public MainListGroupMenuListener(MainListView mainListView, int position, MainItem.GroupItem groupItem) {
        this.listView = mainListView;
        this.position = position;
        this.group = groupItem;
    }
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int id = menuItem.getItemId();
        switch (id) {
            case 8:
                // Without an adapter the children cannot be listed, but the click still counts as
                // handled.
                if (listView.listAdapter == null) {
                    return true;
                }
                // Double-row lists also pass the group title to the delete dialog, while the file
                // delete dialog receives only the children.
                if (listView.useDoubleRow) {
                    MainListView.showDeleteDialog(listView,
                            listView.listAdapter.getGroupChildren(position), group.title, true);
                } else {
                    MainListView.showFileDelete(listView,
                            listView.listAdapter.getGroupChildren(position));
                }
                return true;
            case 9:
                if (listView.listAdapter == null) {
                    return true;
                }
                MainListView.showDeleteDialog(listView,
                        listView.listAdapter.getGroupChildren(position), group.title,  false);
                return true;
            default:
                return false;
        }
    }
}
