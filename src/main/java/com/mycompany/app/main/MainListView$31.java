/*
 * Passes the checked items of the owning list view to its listener's onCheckedItems when tapped,
 * but not while a bottom-bar animation runs, and not without an adapter or a listener.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView$31 implements View.OnClickListener {
    public final MainListView listView;

    public MainListView$31(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(View v) {
        if (this.listView.listAdapter != null && this.listView.bottomShowAnimator == null && this.listView.bottomHideAnimator == null && this.listView.listener != null) {
            this.listView.listener.onCheckedItems(this.listView.listAdapter.getCheckedItems());
        }
    }
}
