/*
 * Handles taps on the hidden-item buttons: the button's tag indexes the adapter's hidden list, and
 * that item moves to the end of the visible list.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.AddrIconAdapter;
import com.mycompany.app.main.MenuIconAdapter;

import java.util.ArrayList;

    class DialogSetAddr$2 implements View.OnClickListener {
        public final DialogSetAddr owner;

        public DialogSetAddr$2(DialogSetAddr owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            DialogSetAddr s = owner;
            AddrIconAdapter adapter = s.addrAdapter;
            if (adapter == null) {
                return;
            }
            // Slot i shows hiddenItems[i] in updateIconButtons, so tapping slot 1 restores the
            // second hidden item.
            int index = (int) v.getTag();
            if (adapter.items != null) {
                ArrayList<MenuIconAdapter.MainMenuItem> hideList = adapter.hiddenItems;
                if (hideList != null && index >= 0 && index < hideList.size()) {
                    MenuIconAdapter.MainMenuItem item = hideList.remove(index);
                    if (item != null) {
                        adapter.items.add(item);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // Runs even when nothing moved, so the buttons always match the hidden list.
            s.updateIconButtons();
        }
    }
