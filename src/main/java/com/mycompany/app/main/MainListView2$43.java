/*
 * Applies the full-settings dialog to the list by recomputing whether drag is allowed and
 * re-running the search refresh.
 */
package com.mycompany.app.main;

import com.mycompany.app.dialog.DialogSetFull;
import com.mycompany.app.drag.DragListView;
import com.mycompany.app.pref.PrefList;

class MainListView2$43 implements DialogSetFull.DialogApplyListener {
    public final MainListView2 outer;

    public MainListView2$43(MainListView2 outer) {
        this.outer = outer;
    }

    @Override
    public void onApply() {
        if (this.outer.listView != null) {
            DragListView listView = this.outer.listView;
            // Type 17 allows drag only when PrefList.webUserSort is set, while every other type
            // always allows it.
            listView.setDragEnabled(this.outer.listType != 17 || PrefList.webUserSort);
            if (this.outer.listTask != null) {
                // Runs only when a list task exists; the listView null check above gates both
                // steps.
                this.outer.listTask.onSearchResult(null, true, false);
            }
        }
    }
}
