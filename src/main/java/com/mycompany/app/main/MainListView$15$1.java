/*
 * Runnable posted after a jump to the top. When it runs, it refreshes the scroll bar, group header
 * visibility and header position, unless the list widget has been released in the meantime.
 */
package com.mycompany.app.main;

import com.mycompany.app.view.MyScrollBar;

class MainListView$15$1 implements Runnable {
    public final MainListView$15 parent;

    public MainListView$15$1(MainListView$15 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        MainListView listView = this.parent.listView;
        if (listView.expandView == null) {
            return;
        }

        MyScrollBar scrollBar = listView.scrollBar;
        if (scrollBar != null) {
            scrollBar.refresh();
        }

        this.parent.listView.updateGroupHeaderVisibility(false);
        this.parent.listView.updateHeaderPosition();
    }
}
