/*
 * Shows groupPopup when run. The null check makes the run do nothing if the popup was cleared
 * first.
 */
package com.mycompany.app.main;

class MainListPopupShowRunnable implements Runnable {
    public final MainListView listView;
    public MainListPopupShowRunnable(MainListView mainListView) {
        this.listView = mainListView;
    }
    @Override
    public final void run() {
        if (listView.groupPopup != null) {
            listView.groupPopup.show();
        }
    }
}
