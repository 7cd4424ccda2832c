/*
 * When a popup closes, this also dismisses the list view's groupPopup, if any, and clears the
 * reference so a pending show finds null.
 */
package com.mycompany.app.main;

import android.widget.PopupMenu;

class MainListPopupDismissListener implements PopupMenu.OnDismissListener {
    public final MainListView listView;
    public MainListPopupDismissListener(MainListView mainListView) {
        this.listView = mainListView;
    }
    @Override
    public final void onDismiss(PopupMenu popupMenu) {
        if (listView.groupPopup != null) {
            listView.groupPopup.dismiss();
            listView.groupPopup = null;
        }
    }
}
