/*
 * Click listener that opens the list view's book dialog by calling showBookDialog on every click.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView$6 implements View.OnClickListener {
    public final MainListView listView;

    public MainListView$6(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(View view) {
        this.listView.showBookDialog();
    }
}
