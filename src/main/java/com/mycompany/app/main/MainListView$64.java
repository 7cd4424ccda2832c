/*
 * Scrolls the expandable list to a flat position, with a pixel offset from the top, but only when
 * the target is near or past the visible edges. In every case it then posts a follow-up ($64$1)
 * that refreshes the header and adapter.
 */
package com.mycompany.app.main;

class MainListView$64 implements Runnable {
    public final int position;
    public final int offset;
    public final boolean updateAllItems;
    public final boolean updateOneGroup;
    public final int targetGroup;
    public final MainListView listView;

    public MainListView$64(MainListView listView, int position, int offset, boolean updateAllItems, boolean updateOneGroup, int targetGroup) {
        this.listView = listView;
        this.position = position;
        this.offset = offset;
        this.updateAllItems = updateAllItems;
        this.updateOneGroup = updateOneGroup;
        this.targetGroup = targetGroup;
    }

    @Override
    public final void run() {
        if (this.listView.expandView == null) {
            return;
        }
        MainListView mainListView = this.listView;
        boolean hasHeader = mainListView.useInset;
        int pos = this.position;
        int shift = 0;
        // When useInset is set, the target is shifted by one for the visibility test.
        if (hasHeader) {
            shift = 1;
        }
        // Example: position 10 with useInset gives target 11. With first visible 5 and last
        // visible 15, 11 is neither at most 7 nor at least 15, so there is no jump, but the
        // refresh is still posted.
        int target = pos + shift;
        int firstVisiblePosition = mainListView.expandView.getFirstVisiblePosition();
        int lastVisiblePosition = this.listView.expandView.getLastVisiblePosition();
        // Only jump when the target is near or beyond the visible edges
        if (target <= firstVisiblePosition + 2 || target >= lastVisiblePosition) {
            // setSelectionFromTop takes the unshifted position; the shift applies only to the
            // comparison.
            this.listView.expandView.setSelectionFromTop(this.position, this.offset);
        }
        this.listView.expandView.post(new MainListView$64$1(this));
    }
}
