/*
 * Shows editPopup when run. The null check skips a popup that was dismissed and cleared first.
 */
package com.mycompany.app.main;

class MainListSecondPopupShowTask implements Runnable {
    public final MainListView listView;
    public MainListSecondPopupShowTask(MainListView mainListView) {
        this.listView = mainListView;
    }
    @Override
    public final void run() {
        if (listView.editPopup != null) {
            listView.editPopup.show();
        }
    }
}
