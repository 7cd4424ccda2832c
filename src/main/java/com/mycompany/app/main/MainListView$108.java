/*
 * Apply callback of the full settings dialog; applying clears the list's current search through
 * the view.
 */
package com.mycompany.app.main;

import com.mycompany.app.dialog.DialogSetFull;

class MainListView$108 implements DialogSetFull.DialogApplyListener {
    public final MainListView listView;

    public MainListView$108(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onApply() {
        this.listView.clearSearch();
    }
}
