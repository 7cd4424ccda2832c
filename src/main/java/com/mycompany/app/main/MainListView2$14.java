/*
 * Links the custom scroll bar to the ListView. A jump selects the target row and posts a task that
 * turns fast scrolling on, and the end of a drag posts a task that turns it off. The three getters
 * pass on the ListView's own vertical scroll offset, range and extent. Each method returns early,
 * or returns 0, once the ListView is null.
 */
package com.mycompany.app.main;

import com.mycompany.app.view.MyScrollBar;

class MainListView2$14 implements MyScrollBar.ScrollBarListener {
    public final MainListView2 listView;

    public MainListView2$14(MainListView2 mainListView2) {
        this.listView = mainListView2;
    }
    @Override
    public final void onScrollTo(int position) {
        if (this.listView.listView == null) {
            return;
        }
        this.listView.listView.setSelection(position);
        this.listView.listView.post(new MainListView2$14$1(this));
    }
    @Override
    public final void onScrollEnd(int offset, int posY) {
        if (this.listView.listView == null) {
            return;
        }
        this.listView.listView.post(new MainListView2$14$2(this));
    }

    @Override
    public final int getScrollOffset() {
        if (this.listView.listView == null) {
            return 0;
        }
        return this.listView.listView.computeVerticalScrollOffset();
    }

    @Override
    public final int getScrollRange() {
        if (this.listView.listView == null) {
            return 0;
        }
        return this.listView.listView.computeVerticalScrollRange();
    }

    @Override
    public final int getScrollExtent() {
        if (this.listView.listView == null) {
            return 0;
        }
        return this.listView.listView.computeVerticalScrollExtent();
    }
}
