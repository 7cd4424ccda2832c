/*
 * Handles a tap on a group row by expanding or collapsing that group with animation. First it sets
 * the adapter's groupClicked flag. When it collapses while the sticky group header is visible, it
 * finds the topmost on-screen child row of this group. It then computes a pixel offset, passed to
 * collapseGroupAnimated, that relates that row to the header's bottom edge. In every other case
 * the offset stays 0.
 */
package com.mycompany.app.main;

import android.view.View;
import android.widget.ExpandableListView;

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
        ExpandableListView expandableListView = mainListView.expandView;
        if (expandableListView != null) {
            MainListAdapter mainListAdapter = mainListView.listAdapter;
            if (mainListAdapter != null) {
                // The flag is set on the shared adapter before the group changes state.
                mainListAdapter.groupClicked = true;
            }
            int index = this.groupIndex;
            if (expandableListView.isGroupExpanded(index)) {
                // Rechecks expandView through the list view; if it is null, no collapse happens.
                if (mainListView.expandView != null) {
                    View headerView = mainListView.groupHeader;
                    int offset = 0;
                    // 0 is View.VISIBLE; when the header is hidden, no row is searched and the
                    // offset stays 0.
                    if (headerView != null && headerView.getVisibility() == 0) {
                        // Keep the first visible child of this group under the sticky header while collapsing
                        int childCount = mainListView.expandView.getChildCount();
                        for (int k = 0; k < childCount; k++) {
                            View childAt = mainListView.expandView.getChildAt(k);
                            if (childAt != null) {
                                Object tag = childAt.getTag();
                                // Only rows tagged with a ChildHolder count as children, so group
                                // rows are skipped. Children are scanned top to bottom, so the
                                // first match for this group is the topmost one, and the loop
                                // stops there.
                                if (tag != null && (tag instanceof MainListAdapter.ChildHolder)) {
                                    MainListAdapter.ChildHolder childHolder = (MainListAdapter.ChildHolder) tag;
                                    if (childHolder.groupPosition == index) {
                                        float y = childAt.getY();
                                        if (!mainListView.useInset) {
                                            y += mainListView.headerOffset;
                                        }
                                        // The offset is the header's bottom (translationY plus
                                        // header height) minus the row's top. Example:
                                        // translationY -10, height 60 and row y 20 give round(50 -
                                        // 20) = 30. When useInset is false, headerOffset is added
                                        // to y first.
                                        offset = Math.round((mainListView.groupHeader.getTranslationY() + mainListView.groupHeaderHeight()) - y);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    mainListView.expandView.collapseGroupAnimated(index, offset);
                    return;
                }
                return;
            }
            // The group is not expanded, so it is expanded with animation and no offset is needed.
            mainListView.expandView.expandGroupAnimated(index);
        }
    }
}
