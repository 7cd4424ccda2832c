package com.mycompany.app.main;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Toggles one group: collapses it while keeping its rows under the sticky header, or expands it.
 */
class MainListView$50 implements View.OnClickListener {
    public final int groupIndex;
    public final MainListView listView;

    public MainListView$50(MainListView listView, int groupIndex) {
        this.listView = listView;
        this.groupIndex = groupIndex;
    }

    @Override
    public final void onClick(View view) {
        MainListView mainListView = this.listView;
        ExpandableListView expandableListView = mainListView.CountBar;
        if (expandableListView != null) {
            MainListAdapter mainListAdapter = mainListView.SizeBar;
            if (mainListAdapter != null) {
                // Flags the adapter before the toggle so the change is seen as user-driven.
                mainListAdapter.groupToggled = true;
            }
            int index = this.groupIndex;
            if (expandableListView.isGroupExpanded(index)) {
                if (mainListView.CountBar != null) {
                    View headerView = mainListView.DateBar;
                    // Stays 0 when the header is hidden or no child of this group is on screen, so
                    // the collapse runs without a shift.
                    int offset = 0;
                    if (headerView != null && headerView.getVisibility() == 0) {
                        // Keep the first visible child of this group under the sticky header while collapsing
                        int childCount = mainListView.CountBar.getChildCount();
                        for (int k = 0; k < childCount; k++) {
                            View childAt = mainListView.CountBar.getChildAt(k);
                            if (childAt != null) {
                                Object tag = childAt.getTag();
                                if (tag != null && (tag instanceof MainListAdapter.ChildHolder)) {
                                    MainListAdapter.ChildHolder childHolder = (MainListAdapter.ChildHolder) tag;
                                    if (childHolder.groupPosition == index) {
                                        float y = childAt.getY();
                                        if (!mainListView.downloadInfo) {
                                            // Without downloadInfo the child's y is measured zip
                                            // short, so it is added back first.
                                            y += mainListView.zip;
                                        }
                                        // Distance from the header's bottom edge to the child's
                                        // top. Example: translationY -10, header height 60, child
                                        // y 30 gives 20.
                                        offset = Math.round((mainListView.DateBar.getTranslationY() + mainListView.getHeaderHeight()) - y);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    mainListView.CountBar.collapseGroupAt(index, offset);
                    return;
                }
                return;
            }
            mainListView.CountBar.expandGroupAt(index);
        }
    }
}
