/*
 * Closes the find bar when its back button is tapped, but not while a dialog is open or before the
 * find field exists.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView$39 implements View.OnClickListener {
    public final MainListView listView;

    public MainListView$39(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(View view) {
        if (!this.listView.hasOpenDialog() && this.listView.findEdit != null) {
            // Type 39 does not exit find mode here; it only tells the listener through
            // onFindClose.
            if (this.listView.listType == 39) {
                if (this.listView.listener != null) {
                    this.listView.listener.onFindClose();
                }
                return;
            }
            this.listView.exitFindMode(true, true);
            this.listView.clearSearch();
        }
    }
}
