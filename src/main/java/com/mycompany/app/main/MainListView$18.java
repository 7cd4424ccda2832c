/*
 * Collapse listener that records which group the user collapsed and, while the floating group
 * header is visible, keeps the list anchored on that group. It consumes the groupClicked flag set
 * by the group click handler and stores the group on the adapter. It then computes the group's
 * flat row position, scrolls there at the header's current offset, and posts a header visibility
 * refresh.
 */
package com.mycompany.app.main;

import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

class MainListView$18 implements ExpandableListView.OnGroupCollapseListener {
    public final MainListView listView;

    public MainListView$18(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onGroupCollapse(int groupPosition) {
        if (this.listView.expandView == null) {
            return;
        } else {
            int position;
            if (this.listView.listAdapter != null) {
                // groupClicked is consumed here, so only a collapse that follows a click records
                // collapsedGroup; any other collapse resets it to -1.
                if (this.listView.listAdapter.groupClicked) {
                    this.listView.listAdapter.groupClicked = false;
                    this.listView.listAdapter.collapsedGroup = groupPosition;
                } else {
                    this.listView.listAdapter.collapsedGroup = -1;
                }
            }

            View groupHeader = this.listView.groupHeader;
            if (groupHeader != null && groupHeader.getVisibility() == View.VISIBLE) {
                MainListAdapter adapter = this.listView.listAdapter;
                // flat list position of the collapsed group, counting children of expanded groups above it
                if (adapter.listView != null) {
                    List items = adapter.groupList;
                    if (items != null && groupPosition >= 0 && groupPosition < items.size()) {
                        position = groupPosition;
                        if (adapter.groupList.size() != 1) {
                            // For example, collapsing group 2 while group 0 is expanded with 4
                            // children and group 1 is closed gives 2 + 4 = 6. A group index out of
                            // range gives -1.
                            for (int i = 0; i < groupPosition && i < adapter.groupList.size(); ++i) {
                                MainItem.GroupItem item = (MainItem.GroupItem) adapter.groupList.get(i);
                                if (item != null && item.childCount != 0 && adapter.listView.isGroupExpanded(i)) {
                                    position += item.childCount;
                                }
                            }
                        }
                    } else {
                        position = -1;
                    }
                } else {
                    position = -1;
                }

                // The header's rounded translation becomes the top offset, so the collapsed
                // group's row lands where the floating header sits.
                int top = Math.round(this.listView.groupHeader.getTranslationY());
                this.listView.expandView.setSelectionFromTop(position, top);
                this.listView.expandView.post(new MainListView$18$1(this));
            }
        }
    }
}
