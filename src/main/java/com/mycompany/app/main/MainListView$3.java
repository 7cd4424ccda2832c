/*
 * Holds the owning list view and, on a click, calls its listener's onBackClick; with no listener
 * set the click does nothing.
 */
package com.mycompany.app.main;

import android.view.View;

/**
 * The back icon of the title header closes the list screen through its owner.
 */
class MainListView$3 implements View.OnClickListener {
    public final MainListView listView;

    public MainListView$3(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(View view) {
        if (this.listView.listener != null) {
            this.listView.listener.onBackClick();
        }
    }
}
