/*
 * When the sort dialog applies a change, calls clearSearch on the list view and does nothing else.
 */
package com.mycompany.app.main;

import com.mycompany.app.dialog.DialogSetFull;

class MainListSortApplyListener implements DialogSetFull.DialogApplyListener {
    public final MainListView listView;
    public MainListSortApplyListener(MainListView mainListView) {
        this.listView = mainListView;
    }
    @Override
    public final void onApply() {
        listView.clearSearch();
    }
}
