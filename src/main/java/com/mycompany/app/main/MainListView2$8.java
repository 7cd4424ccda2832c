/*
 * Toggles select-all for the list's check marks, but only when the adapter is in drag mode.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView2$8 implements View.OnClickListener {
    public final MainListView2 outer;

    public MainListView2$8(MainListView2 outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored when there is no listener or a load is running.
        if (this.outer.listListener == null || this.outer.isLoading()) {
            return;
        }
        // A value of 0 is View.VISIBLE, so the click is also ignored while the loading view shows
        // or is absent.
        if (this.outer.loadingView == null || this.outer.loadingView.getVisibility() == 0) {
            return;
        }
        if (this.outer.adapter != null) {
            if (this.outer.adapter.dragEnabled) {
                // When every item is checked, all are unchecked; otherwise all are checked.
                boolean checked = !this.outer.adapter.isAllChecked();
                this.outer.adapter.setAllChecked(checked);
                // The checked state is refreshed before the bottom buttons, which depend on it.
                this.outer.refreshChecked();
                this.outer.updateBottomButtons();
            }
        }
    }
}
