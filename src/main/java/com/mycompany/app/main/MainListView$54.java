/*
 * Clears the cover view's activated state and calls hide(false) on it. It does nothing if the
 * cover is null or not activated, so a second run has no effect.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView$54 implements Runnable {
    public final MainListView listView;

    public MainListView$54(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void run() {
        View coverView = this.listView.coverView;
        if (coverView != null) {
            if (!coverView.isActivated()) {
                return;
            }
            this.listView.coverView.setActivated(false);
            this.listView.coverView.hide(false);
        }
    }
}
