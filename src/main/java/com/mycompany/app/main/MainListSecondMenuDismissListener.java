/*
 * Routes this popup's dismissal to dismissEditPopup on the list view, the same cleanup the first
 * menu uses.
 */
package com.mycompany.app.main;

import android.widget.PopupMenu;

class MainListSecondMenuDismissListener implements PopupMenu.OnDismissListener {
    public final MainListView listView;
    public MainListSecondMenuDismissListener(MainListView mainListView) {
        this.listView = mainListView;
    }
    @Override
    public final void onDismiss(PopupMenu popupMenu) {
        listView.dismissEditPopup();
    }
}
