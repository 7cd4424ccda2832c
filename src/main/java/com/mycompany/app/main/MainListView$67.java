/*
 * Dismiss listener that dismisses the list view's stored listPopup and nulls the field. It ignores
 * the popup passed in and acts only on the stored one.
 */
package com.mycompany.app.main;

import android.widget.PopupMenu;

class MainListView$67 implements PopupMenu.OnDismissListener {
    public final MainListView listView;

    public MainListView$67(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onDismiss(PopupMenu popupMenu) {
        PopupMenu popupMenu2 = this.listView.listPopup;
        if (popupMenu2 != null) {
            popupMenu2.dismiss();
            this.listView.listPopup = null;
        }
    }
}
