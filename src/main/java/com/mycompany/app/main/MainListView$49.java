/*
 * Forwards a tap to the adapter's rectListener as onCheckChanged with the view's Integer tag;
 * without an adapter or a listener, nothing happens.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView$49 implements View.OnClickListener {
    public final MainListView listView;

    public MainListView$49(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(View view) {
        if (this.listView.listAdapter != null && this.listView.listAdapter.rectListener != null) {
            this.listView.listAdapter.rectListener.onCheckChanged((Integer) view.getTag());
        }
    }
}
