/*
 * Runnable whose only action is calling hideKeyboard on the list view it was given.
 */
package com.mycompany.app.main;

class MainListView$65 implements Runnable {
    public final MainListView listView;

    public MainListView$65(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void run() {
        this.listView.hideKeyboard();
    }
}
