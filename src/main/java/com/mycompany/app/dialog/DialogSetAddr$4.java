/*
 * Keeps the dragging flag and the visible list in step with ItemTouchHelper drags. The flag is
 * true only in ACTION_STATE_DRAG, and DialogSetAddr$3 uses it to ignore taps and long presses
 * during a drag.
 */
package com.mycompany.app.dialog;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.mycompany.app.main.AddrIconAdapter;
import com.mycompany.app.main.MenuIconAdapter;
import com.mycompany.app.quick.MenuDragHelper;

import java.util.ArrayList;

    class DialogSetAddr$4 implements MenuDragHelper.MenuDragListener {
        public final DialogSetAddr owner;

        public DialogSetAddr$4(DialogSetAddr owner) {
            this.owner = owner;
        }

        @Override
        public void onDragStateChanged(int state) {
            owner.dragging = state == ItemTouchHelper.ACTION_STATE_DRAG;
        }

        @Override
        public void onItemMoved(int fromPosition, int toPosition) {
            DialogSetAddr s = owner;
            AddrIconAdapter adapter = s.addrAdapter;
            if (adapter == null) {
                return;
            }
            ArrayList<MenuIconAdapter.MainMenuItem> showList = adapter.items;
            if (showList == null) {
                return;
            }
            int sameCount = adapter.sameCount;
            // Moves into or out of the first sameCount positions are refused, so the fixed leading
            // items keep their places.
            if (fromPosition < sameCount || toPosition < sameCount) {
                return;
            }
            int size = showList.size();
            if (fromPosition < size && toPosition < size) {
                // Remove then insert shifts the items in between; e.g. moving 1 to 3 in [a,b,c,d]
                // gives [a,c,d,b], which matches notifyItemMoved.
                MenuIconAdapter.MainMenuItem item = showList.remove(fromPosition);
                if (item != null) {
                    showList.add(toPosition, item);
                    adapter.notifyItemMoved(fromPosition, toPosition);
                }
            }
        }
    }
