/*
 * Adapts the list to MyScrollBar in row units, each 0 while expandView is null: offset is the
 * first visible position, range is the adapter row count and extent is the number of row views now
 * on screen. A drag jumps with setSelection. The end of a drag also updates the floating group
 * header and its position.
 */
package com.mycompany.app.main;

import com.mycompany.app.view.MyScrollBar;

/**
 * The fast scroll bar, measured in list rows: dragging its thumb moves the list to that row.
 */
class MainListView$21 implements MyScrollBar.ScrollBarListener {
    public final MainListView listView;

    public MainListView$21(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final int getScrollOffset() {
        return this.listView.expandView == null ? 0 : this.listView.expandView.getFirstVisiblePosition();
    }

    @Override
    public final int getScrollRange() {
        return this.listView.expandView == null ? 0 : this.listView.expandView.getCount();
    }

    @Override
    public final int getScrollExtent() {
        return this.listView.expandView == null ? 0 : this.listView.expandView.getChildCount();
    }

    @Override
    public final void onScrollTo(int offset) {
        if (this.listView.expandView != null) {
            this.listView.expandView.setSelection(offset);
        }
    }

    @Override
    public final void onScrollEnd(int offset, int posY) {
        if (this.listView.expandView == null) {
            return;
        }
        this.listView.expandView.setSelection(offset);
        this.listView.updateGroupHeaderVisibility(false);
        this.listView.updateHeaderPosition();
    }
}
