/*
 * Handles taps and long presses on the visible address items. A tap moves the item into the hidden
 * list, where DialogSetAddr$2 can restore it, and a long press starts a drag through the shared
 * ItemTouchHelper. Both are ignored while the dragging flag set by DialogSetAddr$4 is true.
 */
package com.mycompany.app.dialog;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.mycompany.app.main.AddrIconAdapter;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.main.MenuIconAdapter;

import java.util.ArrayList;

    class DialogSetAddr$3 implements AddrIconAdapter.AddrListener {
        public final DialogSetAddr owner;

        public DialogSetAddr$3(DialogSetAddr owner) {
            this.owner = owner;
        }

        @Override
        public void onItemClick(int position) {
            DialogSetAddr s = owner;
            if (s.dragging) {
                return;
            }
            AddrIconAdapter adapter = s.addrAdapter;
            if (adapter == null) {
                return;
            }
            ArrayList<MenuIconAdapter.MainMenuItem> showList = adapter.items;
            // Positions below sameCount are fixed and cannot be hidden; e.g. with sameCount 1 a
            // tap on position 0 is ignored, while position 2 of a four-item list is moved.
            if (showList != null && position >= adapter.sameCount && position < showList.size()) {
                MenuIconAdapter.MainMenuItem item = showList.remove(position);
                if (item != null) {
                    // The hidden list is created the first time an item is hidden.
                    if (adapter.hiddenItems == null) {
                        adapter.hiddenItems = new ArrayList<>();
                    }
                    adapter.hiddenItems.add(item);
                    adapter.notifyDataSetChanged();
                }
            }
            s.updateIconButtons();
        }

        @Override
        public void onItemLongClick(AddrIconAdapter.AddrHolder holder) {
            DialogSetAddr s = owner;
            if (s.dragging) {
                return;
            }
            if (s.addrAdapter == null) {
                return;
            }
            ItemTouchHelper helper = s.touchHelper;
            if (helper == null) {
                return;
            }
            helper.startDrag(holder);
            MainUtil.performHaptic(holder.itemView);
        }
    }
