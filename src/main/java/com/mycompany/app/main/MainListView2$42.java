/*
 * Runs off the main thread to move the adapter's items, with mode chosen by the caller, either to
 * the top position or to the last item. It then hands the outcome to the UI thread through a post
 * on the loading view.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView2$42 extends Thread {
    public final int val$mode;
    public final MainListView2 val$view;
    public final boolean val$useTop;

    public MainListView2$42(int mode, MainListView2 view, boolean useTop) {
        this.val$view = view;
        this.val$useTop = useTop;
        this.val$mode = mode;
    }

    @Override
    public final void run() {
        // With no adapter the thread ends without moving anything or posting any result.
        if (this.val$view.adapter != null) {
            int size;
            // Target is the top position or the last item
            if (this.val$useTop) {
                size = this.val$view.headerCount;
            } else {
                // A null or empty item list yields -1; with 5 items the target is index 4.
                size = (this.val$view.adapter.items == null ? 0 : this.val$view.adapter.items.size()) - 1;
            }
            // The outcome is carried through post() because Android views may only be touched on
            // the UI thread.
            boolean moved = this.val$view.adapter.moveItem(this.val$mode, size, true);
            View view = this.val$view.loadingView;
            // Without a loading view the move still happens, but its result is dropped.
            if (view != null) {
                view.post(new MainListView2$42$1(this, moved, size));
            }
        }
    }
}
