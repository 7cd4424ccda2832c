/*
 * Shows feature ids as a vertical list of rows, each built with MenuIconAdapter's horizontal cell
 * and filled by its bindItem. This list has no "more" cell, and every tap goes to onItemClick with
 * group 0.
 */
package com.mycompany.app.main;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The main menu's list: one row per feature id (MainConst.toolbarTitleIds), its icon beside its
 * title. A tap hands the id to the listener.
 */
public class MenuListAdapter extends RecyclerView.Adapter<MenuIconAdapter.MenuHolder> {
    public int[] items;
    public MenuIconAdapter.MenuListener listener;

    public MenuListAdapter(int[] items, MenuIconAdapter.MenuListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public MenuIconAdapter.MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The horizontal form puts the icon beside the title.
        return new MenuIconAdapter.MenuHolder(MenuIconAdapter.createItemView(parent.getContext(), true));
    }

    @Override
    public void onBindViewHolder(MenuIconAdapter.MenuHolder holder, int position) {
        // An out-of-range position leaves the holder unbound, and no click listener is set on it.
        if (items == null || position < 0 || position >= items.length) {
            return;
        }
        MenuIconAdapter.bindItem(holder, items[position]);
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                // The group id is always 0 here, unlike MenuIconAdapter, which passes its own
                // groupId.
                listener.onItemClick(view, 0, holder.id);
            }
        });
    }
}
