/*
 * Long-press handler that does nothing without an adapter or a ListView, while the view is busy,
 * or on special rows. If dragging is disabled, it selects the row and enters select mode. If
 * dragging is enabled, it toggles the row's checked state, as a tap does in drag mode. Returning
 * true reports the long press as handled, and false leaves it unhandled.
 */
package com.mycompany.app.main;

import android.view.View;
import android.widget.AdapterView;

class MainListView2$12 implements AdapterView.OnItemLongClickListener {
    public final MainListView2 listView;

    public MainListView2$12(MainListView2 mainListView2) {
        this.listView = mainListView2;
    }
    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.listView.adapter == null) {
            return false;
        }
        if (this.listView.listView != null) {
            if (!this.listView.isBusy()) {
                if (this.listView.adapter.isSpecialItem(position)) {
                    return false;
                }
                if (!this.listView.adapter.dragEnabled) {
                    this.listView.selectItem(position, true, true);
                } else {
                    if (this.listView.adapter.checked != null && position >= 0 && position < this.listView.adapter.checked.length) {
                        this.listView.adapter.setChecked(position, !this.listView.adapter.checked[position]);
                    }
                    this.listView.refreshChecked();
                    this.listView.updateBottomButtons();
                }
                return true;
            }
        }
        return false;
    }
}
