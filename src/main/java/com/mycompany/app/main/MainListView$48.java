/*
 * Forwards a tap to the adapter's moreListener together with the tapped view and its tag, which
 * must be an Integer or the cast throws.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView$48 implements View.OnClickListener {
    public final MainListView listView;

    public MainListView$48(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(View view) {
        if (this.listView.listAdapter != null && this.listView.listAdapter.moreListener != null) {
            this.listView.listAdapter.moreListener.onMoreClick(view, (Integer) view.getTag());
        }
    }
}
