/*
 * Click handler that forwards to the view's toggleCheckAll.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView$13 implements View.OnClickListener {
    public final MainListView listView;

    public MainListView$13(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(View view) {
        this.listView.toggleCheckAll();
    }
}
