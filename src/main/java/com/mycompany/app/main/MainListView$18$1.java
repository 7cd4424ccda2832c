/*
 * Runnable posted after a collapse has repositioned the list; it refreshes group header visibility
 * unless expandView has been cleared by then.
 */
package com.mycompany.app.main;

class MainListView$18$1 implements Runnable {
    public final MainListView$18 parent;

    public MainListView$18$1(MainListView$18 parent) {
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
