/*
 * Handles the add button according to the list view's listType. Types 19 to 23 and 25 to 27 open
 * the add menu through the listener, and type 23 first clears a pending notice. Types 24 and 33
 * open an empty memo dialog, and any other type calls onAddClick.
 */
package com.mycompany.app.main;

import android.view.View;

import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSet;

class MainListButtonClickListener implements View.OnClickListener {
    public final MainListView listView;
    public MainListButtonClickListener(MainListView mainListView) {
        this.listView = mainListView;
    }
    @Override
    public final void onClick(View view) {
        // The types listed here fall through to the add menu below; every other type is handled
        // inside this block and returns.
        if(listView.listType != 19
                && listView.listType != 20
                && listView.listType != 21
                && listView.listType != 22
                && listView.listType != 23
                && listView.listType != 25
                && listView.listType != 26
                && listView.listType != 27) {
            if (listView.listType == 24) {
                MainListView.showMemoDialog(listView, null);
            }
            else if (listView.listType == 33) {
                MainListView.showMemoDialog(listView, null);
            }
            else if (listView.listener != null) {
                listView.listener.onAddClick();
            }
            return;
        }
        // For type 23, the flag is cleared in memory, stored as false under mFilterNoti2, and
        // removed from the button. This happens only when the flag was set, so no redundant save
        // occurs.
        if (listView.listType == 23) {
            if (PrefAlbum.filterNoti2) {
                PrefAlbum.filterNoti2 = false;
                PrefSet.saveBoolean(0, listView.context, "mFilterNoti2", false);
                if (listView.addButton != null) {
                    listView.addButton.setNoti(false);
                }
            }
        }
        if (listView.listener != null) {
            listView.listener.onAddMenu(view);
        }
    }
}
