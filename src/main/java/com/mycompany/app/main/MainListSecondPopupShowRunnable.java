/*
 * Shows the list view's editPopup when run, or does nothing if the field is already null.
 */
package com.mycompany.app.main;

class MainListSecondPopupShowRunnable implements Runnable {
    public final MainListView listView;
    public MainListSecondPopupShowRunnable(MainListView mainListView) {
        this.listView = mainListView;
    }
    @Override
    public final void run() {
        if (listView.editPopup != null) {
            listView.editPopup.show();
        }
    }
}
