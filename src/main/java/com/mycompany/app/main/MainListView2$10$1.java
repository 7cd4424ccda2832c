/*
 * Runs after a jump to the top of the list has been posted and refreshes the custom scroll bar,
 * skipping this when the ListView or the bar is gone.
 */
package com.mycompany.app.main;

class MainListView2$10$1 implements Runnable {
    public final MainListView2$10 clickListener;

    public MainListView2$10$1(MainListView2$10 listener) {
        this.clickListener = listener;
    }
    @Override
    public final void run() {
        if (this.clickListener.listView.listView == null) {
            return;
        }
        if (this.clickListener.listView.scrollBar != null) {
            this.clickListener.listView.scrollBar.refresh();
        }
    }
}
