/*
 * Runnable posted at the end of onConfigLoaded that refreshes group header visibility, unless the
 * list widget has been released before it runs.
 */
package com.mycompany.app.main;

class MainListView$1$1 implements Runnable {
    public final MainListView$1 parent;

    public MainListView$1$1(MainListView$1 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        if (this.parent.listView.expandView == null) {
            return;
        }
        this.parent.listView.updateGroupHeaderVisibility(false);
    }
}
