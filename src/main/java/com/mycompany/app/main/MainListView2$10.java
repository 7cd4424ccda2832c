/*
 * Click handler that jumps the ListView to its first row, then posts a task so the scroll bar
 * refreshes after the list has applied the new selection.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView2$10 implements View.OnClickListener {
    public final MainListView2 listView;

    public MainListView2$10(MainListView2 mainListView2) {
        this.listView = mainListView2;
    }
    @Override
    public final void onClick(View view) {
        if (this.listView.listView == null) {
            return;
        }
        this.listView.listView.setSelection(0);
        this.listView.listView.post(new MainListView2$10$1(this));
    }
}
