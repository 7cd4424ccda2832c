/*
 * Group click handler that toggles a group with animation and sets groupClicked on the adapter, so
 * the collapse listener can tell a clicked collapse from any other. Returning true consumes the
 * click, so the widget's own toggle does not also run. Without a widget or adapter it returns
 * false, and default handling applies.
 */
package com.mycompany.app.main;

import android.view.View;
import android.widget.ExpandableListView;

class MainListView$16 implements ExpandableListView.OnGroupClickListener {
    public final MainListView listView;

    public MainListView$16(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        if (this.listView.expandView != null) {
            if (this.listView.listAdapter != null) {
                this.listView.listAdapter.groupClicked = true;
                if (this.listView.expandView.isGroupExpanded(groupPosition)) {
                    this.listView.expandView.collapseGroupAnimated(groupPosition, 0);
                } else {
                    this.listView.expandView.expandGroupAnimated(groupPosition);
                }

                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
