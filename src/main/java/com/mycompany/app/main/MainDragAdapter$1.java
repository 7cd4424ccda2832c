/*
 * Handles a tap on a row's switch. The ViewHolder stored as the switch's tag gives the row
 * position. The item's checked flag is flipped and shown on the switch, and the listener, if set,
 * gets the item id and new value.
 */
package com.mycompany.app.main;

import android.view.View;

class MainDragAdapter$1 implements View.OnClickListener {
    public final MainDragAdapter adapter;

    public MainDragAdapter$1(MainDragAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        MainDragAdapter.ViewHolder holder = null;
        if (tag != null && tag instanceof MainDragAdapter.ViewHolder) {
            holder = (MainDragAdapter.ViewHolder) tag;
        }
        // Taps on a view with no holder, or with a position outside the current list, are ignored,
        // so the lookup never indexes past the end.
        if (holder == null || adapter.items == null
            || holder.position < 0
            || holder.position >= adapter.items.size()) {
            return;
        }
        MainDragAdapter.MainDragItem item =
            adapter.items.get(holder.position);
        if (item == null) {
            return;
        }
        if (holder.switchView == null) {
            return;
        }
        item.checked = !item.checked;
        holder.switchView.setChecked(item.checked, true);
        if (adapter.listener != null) {
            adapter.listener.onItemChecked(item.id, item.checked);
        }
    }
}
