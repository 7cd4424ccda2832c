/*
 * Routes the popup menu's dismissal to dismissEditPopup on the list view, so closing it by any
 * means takes the same path.
 */
package com.mycompany.app.main;

import android.widget.PopupMenu;

class MainListMenuDismissListener implements PopupMenu.OnDismissListener {
    public final MainListView listView;
    public MainListMenuDismissListener(MainListView mainListView) {
        this.listView = mainListView;
    }
    @Override
    public final void onDismiss(PopupMenu popupMenu) {
        listView.dismissEditPopup();
    }
}
