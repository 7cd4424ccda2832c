/*
 * Forwards the add button's click, with the clicked view, to the list listener; without a listener
 * nothing happens.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView2$5 implements View.OnClickListener {
    public final MainListView2 outer;

    public MainListView2$5(MainListView2 outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        if (this.outer.listListener != null) {
            this.outer.listListener.onAddMenu(view);
        }
    }
}
