/*
 * Posted after a scroll-bar jump, this turns on the ListView's fast-scroll mode unless the
 * ListView has already been released.
 */
package com.mycompany.app.main;

class MainListView2$14$1 implements Runnable {
    public final MainListView2$14 scrollListener;

    public MainListView2$14$1(MainListView2$14 listener) {
        this.scrollListener = listener;
    }
    @Override
    public final void run() {
        if (this.scrollListener.listView.listView == null) {
            return;
        }
        this.scrollListener.listView.listView.setFastScrollEnabled(true);
    }
}
