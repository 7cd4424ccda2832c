/*
 * Click handler that jumps the list to its first row, then posts a follow-up that refreshes the
 * scroll bar and headers once the selection change has been handled.
 */
package com.mycompany.app.main;

import android.view.View;
import android.widget.AdapterView;

class MainListView$15 implements View.OnClickListener {
    public final MainListView listView;

    public MainListView$15(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(View view) {
        AdapterView expandView = this.listView.expandView;
        if (expandView == null) {
            return;
        } else {
            expandView.setSelection(0);
            this.listView.expandView.post(new MainListView$15$1(this));
        }
    }
}
