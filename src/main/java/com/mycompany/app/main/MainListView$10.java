/*
 * Click handler that enters find mode, ignoring clicks while find mode is already active.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView$10 implements View.OnClickListener {
    public final MainListView listView;

    public MainListView$10(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(View view) {
        if (!this.listView.inFindMode) {
            this.listView.enterFindMode();
        }
    }
}
