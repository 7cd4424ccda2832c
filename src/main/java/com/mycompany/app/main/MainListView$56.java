package com.mycompany.app.main;

import com.mycompany.app.view.MyFadeListener;

/**
 * Detaches the guide overlay after it has faded out.
 */
class MainListView$56 implements MyFadeListener {
    public final MainListView listView;

    public MainListView$56(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onFadeCancel() {
    }

    @Override
    public final void onFadeStart(boolean z, boolean z2) {
    }

    @Override
    public final void onFadeEnd(boolean shown) {
        // A fade that ends shown leaves the overlay in place.
        if (shown) {
            return;
        }
        if (this.listView.PagerListView == null) {
            return;
        }
        if (this.listView.Reload == null) {
            return;
        }
        this.listView.PagerListView.release();
        this.listView.Reload.removeView(this.listView.PagerListView);
        // Clearing the field lets MainListView$55 add a new guide later.
        this.listView.PagerListView = null;
    }
}
