/*
 * Shows the list view's stored listPopup when run; if the popup was dismissed and cleared before
 * then, nothing is shown.
 */
package com.mycompany.app.main;

import android.widget.PopupMenu;

class MainListView$68 implements Runnable {
    public final MainListView listView;

    public MainListView$68(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void run() {
        PopupMenu popupMenu = this.listView.listPopup;
        if (popupMenu != null) {
            popupMenu.show();
        }
    }
}
