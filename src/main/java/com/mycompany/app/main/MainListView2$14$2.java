/*
 * Posted when a scroll-bar drag ends, this turns fast-scroll mode back off, skipping the call if
 * the ListView is gone.
 */
package com.mycompany.app.main;

class MainListView2$14$2 implements Runnable {
    public final MainListView2$14 scrollListener;

    public MainListView2$14$2(MainListView2$14 listener) {
        this.scrollListener = listener;
    }
    @Override
    public final void run() {
        if (this.scrollListener.listView.listView == null) {
            return;
        }
        this.scrollListener.listView.listView.setFastScrollEnabled(false);
    }
}
